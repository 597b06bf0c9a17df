/*
 * Shows a draggable floating button as a system overlay window and runs a configured device action
 * when the button is tapped. onCreate builds the window manager and one shared, centred
 * LayoutParams. Each onStart reads the saved position from preferences and calls displayOneLayout,
 * which replaces any button already shown, inflates a fresh one and styles it from preferences.
 * The touch listener tells a tap apart from a drag: a tap runs executeProcess, and a drag moves
 * the window and saves the new offsets. onConfigurationChanged re-reads the screen size and clamps
 * the position, and onDestroy takes the window down.
 */
package com.renratro.sensornearcover.pro.service;

import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratro.sensornearcover.pro.InitIntent;
import com.renratro.sensornearcover.pro.R;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;
import com.renratro.sensornearcover.pro.vo.StringUtil;

public class ToucherService extends Service {
    
    /**
     * Root view currently added to the window manager; it is null while nothing is shown, which is
     * what removeView checks.
     */
    public static View viewlayout                                             ;
    public static LinearLayout searchingOnepostionLL                          ;
    private View vwOneLayout                                                  ;
    /**
     * Text view inside the inflated layout whose background image, alpha and size are set from
     * preferences.
     */
    public static TextView mPopupView                                         ;

    private static Context mContext                                           ;
    private LayoutInflater layoutInflater                                     ;
    public static WindowManager mWindowManager                                ;
    /**
     * Shared window parameters. Because gravity is CENTER, x and y are offsets from the screen
     * centre, and dragging, restoring and clamping all write them.
     */
    public static WindowManager.LayoutParams mParams                          ;

    /**
     * Offsets restored from preferences in onStart and tracked while dragging; displayOneLayout
     * treats 0 as "no saved position".
     */
    private int lastX                                                         ;
    private int lastY                                                         ;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN; a drag is measured from these.
     */
    private float START_X                                                     ;
    private float START_Y                                                     ;
    /**
     * Window offsets at ACTION_DOWN; the new offset is these plus the finger's travel.
     */
    private int PREV_X                                                        ;
    private int PREV_Y                                                        ;
    /**
     * Screen width and height in pixels, or -1 until setMaxPosition has run.
     */
    private int MAX_X = -1                                                    ;
    private int MAX_Y = -1                                                    ;
    

    /**
     * Consumes every event so that one gesture either drags the window or counts as a tap, never
     * both.
     */
    private View.OnTouchListener mViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Screen size is filled lazily here if displayOneLayout has not done so yet.
                    if (MAX_X == -1) {
                        setMaxPosition();
                    }
                    START_X = event.getRawX();
                    START_Y = event.getRawY();
                    PREV_X = mParams.x;
                    PREV_Y = mParams.y;
                    break;
                case MotionEvent.ACTION_UP:
                    // Compares the offsets at release with those at press. Pressing at x 40 and
                    // releasing at 43 gives a difference of 3, so it is a tap; a 10-pixel move is
                    // a drag.
                    int x_Diff = PREV_X - mParams.x;
                    int y_Diff = PREV_Y - mParams.y;
                    if (Math.abs(x_Diff) < 6 && Math.abs(y_Diff) < 6) {
                        // The tap action is read from preferences on every tap, so a changed
                        // setting takes effect without restarting the service.
                        executeProcess(AutoWakeLock.getPreferences(mContext, "float_item"));
                    } else {
                        try{
                            // Only a drag saves the position. It is saved unclamped, as decimal
                            // strings for onStart to parse.
                            AutoWakeLock.savePreferences(mContext, "lastX", mParams.x+"");
                            AutoWakeLock.savePreferences(mContext, "lastY", mParams.y+"");                        
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw coordinates are used because the view moves with the window, so
                    // view-relative coordinates would shift under the finger. Pressing at raw x
                    // 200 with PREV_X 10 and moving to 230 gives mParams.x 40.
                    int x_cord = (int) (event.getRawX() - START_X);
                    int y_cord = (int) (event.getRawY() - START_Y);
                    mParams.x = PREV_X + x_cord;
                    mParams.y = PREV_Y + y_cord;                 
                    lastX = PREV_X + x_cord;
                    lastY = PREV_Y + y_cord;
                    // Moves the overlay window to the new offsets on each move event.
                    mWindowManager.updateViewLayout(viewlayout, mParams);
                    break;
            }
            // Returning true from ACTION_DOWN is what keeps MOVE and UP events coming to this
            // listener.
            return true;
        }
    };

    /**
     * Reused on every screen-size read.
     */
    private DisplayMetrics displayMetrics = null;
    public static DevicePolicyManager mDPM;
    public static ComponentName mAdminName;
    
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // Status bar service handle, looked up by name and handed to the notification-shade
            // action in executeProcess.
            sbservice = getApplication().getSystemService("statusbar");

            // TYPE_PHONE draws above other apps, and FLAG_NOT_FOCUSABLE leaves key input with the
            // app underneath. The translucent format lets rounded bitmap corners show through.
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            mParams.gravity = Gravity.CENTER;
            // Static application context used for every preference read and write in this class.
            mContext = getApplicationContext();
            
            
            mDPM = (DevicePolicyManager)getSystemService(Context.DEVICE_POLICY_SERVICE);
            mAdminName = new ComponentName(this, InitIntent.MyAdmin.class);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        try {
            // onStart runs on every startService call, so each start reloads the position and
            // rebuilds the button.
            String imsiX = AutoWakeLock.getPreferences(mContext, "lastX");
            String imsiY = AutoWakeLock.getPreferences(mContext, "lastY");
            
            // A missing or empty value keeps the current lastX. A non-numeric value throws before
            // displayOneLayout, so no button is shown.
            if (imsiX != null && !"".equals(imsiX)) {
                lastX = Integer.parseInt(imsiX);
            }
            
            if (imsiY != null && !"".equals(imsiY)) {
                lastY = Integer.parseInt(imsiY);
            }
            
            displayOneLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A button shown by an earlier start is removed first. The new view is then inflated, wired
     * and added, then styled from preferences. The last updateViewLayout applies the restored
     * position. Any failure is logged, and the view may stay added half-styled.
     */
    private void displayOneLayout() {
        try {
            removeView();
            viewlayout = getOneLayout();
            // The listener is attached before the view is added, so the first touch is already
            // handled.
            viewlayout.setOnTouchListener(mViewTouchListener);
            mWindowManager.addView(viewlayout, mParams);            
            
            
            if (MAX_X == -1) {
                setMaxPosition();
            }
            
            // Corner rounding defaults to 100 and is halved before use, so the default radius
            // passed to setRoundCorner is 50.
            String seekbarPointerDIYRoundVal = AutoWakeLock.getPreferences(mContext, "seekbarPointerDIYRoundVal");
            int imsiPointerDIYRoundVal = 100;
            
            if (seekbarPointerDIYRoundVal != null && !"".equals(seekbarPointerDIYRoundVal)) {
                imsiPointerDIYRoundVal = Integer.parseInt(seekbarPointerDIYRoundVal);
            }
            
            // Directory holding the user's custom images, read when one of the five named icons is
            // chosen.
            String filePath = StringUtil.getDIYfilePath();
            Drawable dra = null;
            
            String pointerIcon = AutoWakeLock.getPreferences(mContext, "pointerIcon");
            //포인터 아이콘 설정
            if(pointerIcon != null && !"".equals(pointerIcon)){                
                // Each named icon loads the jpg of the same name from that directory and rounds
                // its corners.
                if("smartcover01".equals(pointerIcon)){
                    dra= new BitmapDrawable(getResources(), StringUtil.setRoundCorner(BitmapFactory.decodeFile(filePath+"/smartcover01.jpg"), imsiPointerDIYRoundVal/2));
                    mPopupView.setBackgroundDrawable(dra);
                }else if("smartcover02".equals(pointerIcon)){
                    dra= new BitmapDrawable(getResources(), StringUtil.setRoundCorner(BitmapFactory.decodeFile(filePath+"/smartcover02.jpg"), imsiPointerDIYRoundVal/2));
                    mPopupView.setBackgroundDrawable(dra);
                }else if("smartcover03".equals(pointerIcon)){
                    dra= new BitmapDrawable(getResources(), StringUtil.setRoundCorner(BitmapFactory.decodeFile(filePath+"/smartcover03.jpg"), imsiPointerDIYRoundVal/2));
                    mPopupView.setBackgroundDrawable(dra);
                }else if("smartcover04".equals(pointerIcon)){
                    dra= new BitmapDrawable(getResources(), StringUtil.setRoundCorner(BitmapFactory.decodeFile(filePath+"/smartcover04.jpg"), imsiPointerDIYRoundVal/2));
                    mPopupView.setBackgroundDrawable(dra);
                }else if("smartcover05".equals(pointerIcon)){
                    dra= new BitmapDrawable(getResources(), StringUtil.setRoundCorner(BitmapFactory.decodeFile(filePath+"/smartcover05.jpg"), imsiPointerDIYRoundVal/2));
                    mPopupView.setBackgroundDrawable(dra);                
                }else{             
                    // Any other stored value is taken as a decimal drawable resource id. A
                    // non-numeric value throws, and the alpha, size and position steps below are
                    // then skipped.
                    mPopupView.setBackgroundResource(Integer.parseInt(pointerIcon));
                }
            }else{
                mPopupView.setBackgroundResource(R.drawable.floater_iphone);
            }

            // 포인터 밝기 사전 설정
            String seekbarPointerBrightVal = AutoWakeLock.getPreferences(mContext, "seekbarPointerBrightVal");
            if (seekbarPointerBrightVal != null && !"".equals(seekbarPointerBrightVal)) {
                // Drawable alpha runs from 0 (transparent) to 255 (opaque); with no setting the
                // button is fully opaque.
                mPopupView.getBackground().setAlpha(Integer.parseInt(seekbarPointerBrightVal));
            } else {
                mPopupView.getBackground().setAlpha(255);
            }            
            
            // 포인터 크기 설정
            String imsiPointerSize = AutoWakeLock.getPreferences(mContext, "seekbarPointerSizeVal");
            // The cast requires the text view's parent in position_one to be a LinearLayout. The
            // size is in pixels and defaults to 100 by 100.
            LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams) mPopupView.getLayoutParams();
            if (imsiPointerSize != null && !"".equals(imsiPointerSize)) {
                lparam.width = Integer.parseInt(imsiPointerSize);
                lparam.height = Integer.parseInt(imsiPointerSize);
                mPopupView.setLayoutParams(lparam);
            } else {
                lparam.width = 100;
                lparam.height = 100;
                mPopupView.setLayoutParams(lparam);
            }
               
            // The saved offsets are applied only when both are nonzero; otherwise mParams keeps
            // its current x and y.
            if (lastX != 0 && lastY != 0) {                
                mParams.x = lastX ;
                mParams.y = lastY ;
            }
            mWindowManager.updateViewLayout(viewlayout, mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Inflates a new layout each time with no parent, replacing the static view references.
     */
    private void setOneLayout() throws Exception {
        vwOneLayout = layoutInflater.inflate(R.layout.position_one, null);
        searchingOnepostionLL = (LinearLayout) vwOneLayout.findViewById(R.id.searchingOnepostionLL);     
        mPopupView = (TextView) vwOneLayout.findViewById(R.id.textviewOnePosition);
    }

    private View getOneLayout() throws Exception {
        setOneLayout();
        return vwOneLayout;
    }
    
    /**
     * Reads the current display size. It runs again on a configuration change, so after rotation
     * the width and height swap.
     */
    private void setMaxPosition() {
        try {
            if (displayMetrics == null) {
                displayMetrics = new DisplayMetrics();
            }
            
            mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
            MAX_X = displayMetrics.widthPixels;
            MAX_Y = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With CENTER gravity the offsets run from minus half to plus half the screen, so the position
     * is clamped into [-MAX_X/2, MAX_X/2] and [-MAX_Y/2, MAX_Y/2], then saved. For example, on a
     * screen 320 wide, x = -30 stays and x = 300 becomes 160.
     */
    private void optimizePosition() {
        try {
            if (mParams.x > MAX_X/2) mParams.x = MAX_X/2;
            if (mParams.y > MAX_Y/2) mParams.y = MAX_Y/2;
            if (mParams.x < -MAX_X/2) mParams.x = -MAX_X/2;
            if (mParams.y < -MAX_Y/2) mParams.y = -MAX_Y/2;
            // The clamped position is saved so the next start restores an on-screen offset.
            AutoWakeLock.savePreferences(mContext, "lastX", mParams.x+"");
            AutoWakeLock.savePreferences(mContext, "lastY", mParams.y+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            setMaxPosition();
            optimizePosition();            
            mWindowManager.updateViewLayout(viewlayout, mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeView() {
        try{
            // This guard covers the first start, and onDestroy running before the view was ever
            // added. The field is cleared so that a later start does not remove the view again.
            if(mWindowManager != null && viewlayout!=null){
                mWindowManager.removeView(viewlayout);
                viewlayout = null;
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onDestroy() {
        removeView();
        // The static views were inflated with this service, so they are let go with it.
        searchingOnepostionLL = null;
        mPopupView = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // The service is only started, never bound.
        return null;
    }

   
    
    private Class<?> statusbarManager;
    /**
     * Filled in onCreate and passed on only by the notification action.
     */
    private Object sbservice;
    
    
    /**
     * Maps the float_item code to an action: "0" is power, "1" home, "2" recent apps, "3"
     * flashlight and "4" the notification shade. A null, missing or unknown code falls to the
     * power action, so power is the default.
     */
    private void executeProcess(String flag){
        try{
            if("1".equals(flag)){
                //홈 버튼
                AutoWakeLock.executeHomeEvent(getApplicationContext());
            }else if("2".equals(flag)){
                //최근사용어플실행
                AutoWakeLock.executeLongPressHomeEvent(getApplicationContext());                      
            }else if("0".equals(flag)){
                //전원버튼
                AutoWakeLock.executePowerOnoff(getApplicationContext());             
            }else if("3".equals(flag)){
                //손전등
                AutoWakeLock.executeFlash();    
            }else if("4".equals(flag)){
                //노티바
                 AutoWakeLock.executeNotificationFloatingDown(getApplicationContext(),sbservice);  
            }else{
                //전원버튼
                AutoWakeLock.executePowerOnoff(getApplicationContext());   
            }
        }catch(Exception ex){
            // A failing action is logged and the button keeps working.
            ex.printStackTrace();
        }
    }
}
