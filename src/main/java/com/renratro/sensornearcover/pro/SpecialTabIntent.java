package com.renratro.sensornearcover.pro;

import android.app.Activity;

public class SpecialTabIntent extends Activity {
}
