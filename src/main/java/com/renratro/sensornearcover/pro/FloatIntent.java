package com.renratro.sensornearcover.pro;

import android.app.Activity;

public class FloatIntent extends Activity {
}
