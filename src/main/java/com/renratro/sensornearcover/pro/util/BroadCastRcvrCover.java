/*
 * Reacts to system and app broadcasts by starting or stopping sensor handling, showing the
 * floating button and arming daily alarms. On boot, if both enable flags are set, it starts the
 * sensor service through SSSensorOnService.RealstartService. Only when that returns true does it
 * start ToucherService, and then it re-arms the stop and start timers. Headset, battery-low and
 * the custom start and stop actions also go through RealstartService, then toggle the sensor
 * listener through SensorOnService's static methods. Screen-on and unlock events are sent to
 * OrientLockerService as a command extra. Any exception is logged.
 */
package com.renratro.sensornearcover.pro.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.renratro.sensornearcover.pro.AlarmReceiverAwake;
import com.renratro.sensornearcover.pro.AlarmReceiverSleep;
import com.renratro.sensornearcover.pro.R;
import com.renratro.sensornearcover.pro.service.OrientLockerService;
import com.renratro.sensornearcover.pro.service.SSSensorOnService;
import com.renratro.sensornearcover.pro.service.SensorOnService;
import com.renratro.sensornearcover.pro.service.ToucherService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;

import java.util.Calendar;

public class BroadCastRcvrCover extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try{

            // An intent with no action throws here and is only logged by the outer catch.
            if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){
                //부팅시 작동.
                String system_onOff = AutoWakeLock.getPreferences(context, "system_onOff");
                String coverMainYn = AutoWakeLock.getPreferences(context, "coverMainYn");

                // Both flags must equal "True" exactly; a null or differently cased value leaves
                // the services off.
                if("True".equals(system_onOff) && "True".equals(coverMainYn)){

                    ComponentName cn = new ComponentName(context.getPackageName(),SensorOnService.class.getName());
                    Intent intentService = new Intent();
                    intentService.setComponent(cn);

                    // The floating button is started only when this call reports success, so it
                    // never comes up on boot without the sensor service.
                    boolean serviceBooleanYn = SSSensorOnService.RealstartService(context, intentService);

                    if(serviceBooleanYn){
                        String floating_service_yn = AutoWakeLock.getPreferences(context, "floating_service_yn");
                        if("True".equals(floating_service_yn)){
                            //플로팅 띄우기
                            ComponentName cnToucher = new ComponentName(context.getPackageName(),ToucherService.class.getName());
                            Intent intentToucherService = new Intent();
                            intentToucherService.setComponent(cnToucher);
                            context.startService(intentToucherService);
                        }
                    }

                }

                // Timers are set again at boot because AlarmManager alarms do not survive a
                // reboot.
                String pickerTimerStop_yn =
                        AutoWakeLock.getPreferences(context,"pickerTimerStop_yn");

                if("True".equals(pickerTimerStop_yn)){
                    String preferences_int_hour_value =
                            AutoWakeLock.getPreferences(context,"pickerTimerStop_int_hour_value");
                    String preferences_int_min_value =
                            AutoWakeLock.getPreferences(context,"pickerTimerStop_int_min_value");

                    // A missing hour or minute defaults to 0. An hour of "7" with no minute arms
                    // 07:00, and both missing arms midnight.
                    if(preferences_int_hour_value == null || "".equals(preferences_int_hour_value)){
                        preferences_int_hour_value = "0";
                    }
                    if(preferences_int_min_value == null || "".equals(preferences_int_min_value)){
                        preferences_int_min_value = "0";
                    }

                    //타이머 설정
                    updateDisplayAlarmSetting(context,1,Integer.parseInt(preferences_int_hour_value),Integer.parseInt(preferences_int_min_value));
                }

                String pickerTimerStart_yn =
                        AutoWakeLock.getPreferences(context,"pickerTimerStart_yn");

                if("True".equals(pickerTimerStart_yn)){
                    String preferences_int_hour_value =
                            AutoWakeLock.getPreferences(context,"pickerTimerStart_int_hour_value");
                    String preferences_int_min_value =
                            AutoWakeLock.getPreferences(context,"pickerTimerStart_int_min_value");

                    if(preferences_int_hour_value == null || "".equals(preferences_int_hour_value)){
                        preferences_int_hour_value = "0";
                    }
                    if(preferences_int_min_value == null || "".equals(preferences_int_min_value)){
                        preferences_int_min_value = "0";
                    }

                    //타이머 설정
                    updateDisplayAlarmSetting(context,2,Integer.parseInt(preferences_int_hour_value),Integer.parseInt(preferences_int_min_value));
                }

            }else if(intent.getAction().equals("android.intent.action.PHONE_STATE")){

                //전화 받기
                String coverMainYn = AutoWakeLock.getPreferences(context, "coverMainYn");

                if("True".equals(coverMainYn)){
                    try{
                        // Failures here are swallowed without logging, unlike the outer catch.
                        PhoneState phoneState = PhoneState.getInstance(context);
                        phoneState.registListener();
                    }catch (Exception ex){
                    }
                }

            }else if(intent.getAction().equals("android.intent.action.SCREEN_ON")){
                // 화면 켜질때.

                String coverMainYn = AutoWakeLock.getPreferences(context, "coverMainYn");

                if("True".equals(coverMainYn)){
                    String rotation = AutoWakeLock.getPreferences(context, "ROTATION");
                    // Only an empty stored value skips this step; a null value passes the test,
                    // because "".equals(null) is false.
                    if(!"".equals(rotation)){
                        //범위가 정해진경우
                        String yn = AutoWakeLock.getPreferences(context, "SERVICE");
                        if("True".equals(yn)){
                            Intent myIntent = new Intent(context, OrientLockerService.class);
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The command extra tells OrientLockerService which event happened.
                            myIntent.putExtra("command", "ACTION_SCREEN_ON");
                            context.startService(myIntent);
                        }
                    }
                }

            }else if(intent.getAction().equals("android.intent.action.SCREEN_OFF")){
                // 화면 꺼질때.

            }else if(intent.getAction().equals("android.intent.action.cover.pro.StopSensor")){
                ComponentName cn = new ComponentName(context.getPackageName(),SensorOnService.class.getName());

                Intent intentService = new Intent();
                intentService.putExtra("command","StopSensor");
                intentService.setComponent(cn);
                // The listener is removed and the toast shown only when RealstartService returns
                // true.
                boolean serviceBooleanYn = SSSensorOnService.RealstartService(context, intentService);

                if(serviceBooleanYn){
                    //센서 해제.
                    SensorOnService.setUnRegisterListener();
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.app_toast_smart_cover_cancel), Toast.LENGTH_SHORT).show();
                }

            }else if(intent.getAction().equals("android.intent.action.cover.pro.StartSensor")){

                ComponentName cn = new ComponentName(context.getPackageName(),SensorOnService.class.getName());

                Intent intentService = new Intent();
                intentService.putExtra("command","StartSensor");
                intentService.setComponent(cn);
                boolean serviceBooleanYn = SSSensorOnService.RealstartService(context, intentService);

                if(serviceBooleanYn){
                    //센서 다시 시작.
                    SensorOnService.setRegisterListener("");
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.app_toast_smart_cover_start), Toast.LENGTH_SHORT).show();
                }

            }else if(intent.getAction().equals("com.record.widget.pro.only.POWER")){
                // notification power button
                AutoWakeLock.executePowerOnoff(context);
            }else if(intent.getAction().equals("android.intent.action.USER_PRESENT")){
                // 슬라이드 잠금 해체
                Intent myIntent = new Intent(context, OrientLockerService.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                myIntent.putExtra("command", "ACTION_USER_PRESENT");
                context.startService(myIntent);
            }else if(intent.getAction().equals("android.intent.action.HEADSET_PLUG")){
                //이어폰 꽂을시 또는 뺄시.
                int state = intent.getIntExtra("state", -1);
                ComponentName cn = new ComponentName(context.getPackageName(),SensorOnService.class.getName());
                Intent intentService = new Intent();

                switch (state) {
                    case 0 : //이어폰 해제.
                        intentService.putExtra("command","StartSensor");
                        intentService.setComponent(cn);
                        boolean serviceBooleanYn = SSSensorOnService.RealstartService(context, intentService);

                        if(serviceBooleanYn){
                            SensorOnService.setRegisterListener("");
                            Toast.makeText(context, context.getApplicationContext().getString(R.string.app_toast_smart_cover_start), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1 : //이어폰 꽂음.
                        intentService.putExtra("command","StopSensor");
                        intentService.setComponent(cn);
                        boolean serviceBooleanYn2 = SSSensorOnService.RealstartService(context, intentService);
                        if(serviceBooleanYn2){
                            SensorOnService.setUnRegisterListener();
                            Toast.makeText(context, context.getApplicationContext().getString(R.string.app_toast_smart_cover_cancel), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

            }else if(intent.getAction().equals("android.intent.action.BATTERY_LOW")){
                //배터리 부족 알림
                ComponentName cn = new ComponentName(context.getPackageName(),SensorOnService.class.getName());
                Intent intentService = new Intent();
                intentService.putExtra("command","StopSensor");
                intentService.setComponent(cn);
                // Low battery stops the sensor without a toast.
                boolean serviceBooleanYn = SSSensorOnService.RealstartService(context, intentService);

                if(serviceBooleanYn){
                    SensorOnService.setUnRegisterListener();
                }
            }else if(intent.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED")){
                //충전 시작 ( 작동유무와 상관없이. ).

            }else if(intent.getAction().equals("android.intent.action.ACTION_POWER_DISCONNECTED")){
                //충전 해제할시.
            }

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /*
     *
     * flag 1:sleep로 모드변경
     * flag 2:awake로 모드변경
     */
    private void updateDisplayAlarmSetting(Context context,int timerFlag,int mHour,int mMinute) throws Exception  {

        AlarmManager mAM = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The calendar uses the device's default time zone, so the hour is local time.
        Calendar mCal = Calendar.getInstance();
        mCal.setTimeInMillis(System.currentTimeMillis());
        mCal.set(Calendar.HOUR_OF_DAY, mHour);
        mCal.set(Calendar.MINUTE, mMinute);
        mCal.set(Calendar.SECOND, 0);
        mCal.set(Calendar.MILLISECOND, 0);

        long startTime = 0;

        // 설정한 시간이 현재시간보다 이전이면 다음날 해당 시간으로 설정.
        if (mCal.getTimeInMillis() < System.currentTimeMillis()){
            // At 23:00, a 07:00 setting moves to 07:00 the next day.
            startTime = AlarmManager.INTERVAL_DAY + mCal.getTimeInMillis();
        }else{
            startTime = mCal.getTimeInMillis();
        }


        if(timerFlag ==1 ){
            Intent intent = new Intent(context,AlarmReceiverSleep.class);
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);

            // Fires first at startTime, then every 24 hours, waking the device if it is asleep.
            mAM.setRepeating(AlarmManager.RTC_WAKEUP, startTime, AlarmManager.INTERVAL_DAY, sender);
        }else if(timerFlag ==2 ){

            Intent intent = new Intent(context,AlarmReceiverAwake.class);
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);

            mAM.setRepeating(AlarmManager.RTC_WAKEUP, startTime, AlarmManager.INTERVAL_DAY, sender);
        }
    }
}
