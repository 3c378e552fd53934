/*
 * Verifies a phone number with an SMS code. On creation it reads the phone extra and starts a
 * 180-second countdown, after which the resend button is unlocked. Submitting posts the phone and
 * entered code to the login endpoint; on success it stores the returned token in the "token"
 * preferences and opens MainActivity. Resending posts the phone to the register endpoint. Both
 * requests finish on OkHttp's background thread, then hop back to the UI thread to dismiss the
 * shared progressDialog field and show results through setMsg's timed banner or a Toast. The
 * toolbar arrow and the back key both return to Register.
 */
package com.zenlebex.injast;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.Examples.ExampleRegister;
import com.zenlebex.injast.Examples.ExampleToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CheckNumber extends AppCompatActivity {
    TextView textViewTitle,textViewActiveCode,textViewToast;
    Typeface font1;
    EditText editTextActiveCode;
    Button buttonSubmitCode,buttonTrySms;
    RelativeLayout rl_toast;
    /**
     * Remaining countdown in milliseconds, lowered by 1000 per tick until it reaches 0; 180000
     * gives 180 seconds.
     */
    int millisLeft=180000;
    /**
     * Becomes true only when the countdown hits zero; the resend button refuses to send until
     * then.
     */
    boolean f_time=false;
    String phone ="";
    /**
     * Shared by both requests: whichever click last showed a dialog is the one the response
     * callbacks dismiss.
     */
    ProgressDialog progressDialog = null;
    SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_number);
        // Views must be bound before OnClick and counter_down use them.
        installing();
        OnClick();
        counter_down();
        // Expects the launching intent to carry a "phone" string extra; both requests send this
        // value.
        phone=getIntent().getExtras().getString("phone");
    }

    void installing(){
        font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");
        textViewToast = findViewById(R.id.textView12);
        textViewToast.setTypeface(font1);

        textViewTitle = findViewById(R.id.textView8);
        textViewTitle.setTypeface(font1);

        textViewActiveCode = findViewById(R.id.textView9);
        textViewActiveCode.setTypeface(font1);

        editTextActiveCode = findViewById(R.id.editText4);
        editTextActiveCode.setTypeface(font1);

        buttonSubmitCode = findViewById(R.id.button4);
        buttonSubmitCode.setTypeface(font1);

        buttonTrySms = findViewById(R.id.button5);
        buttonTrySms.setTypeface(font1);

        rl_toast = findViewById(R.id.rl_toast);
        rl_toast.setVisibility(View.GONE);
    }

    /**
     * Wires the toolbar back arrow and both buttons; it runs after installing because the
     * listeners read the views bound there.
     */
    void OnClick(){
        Toolbar toolbar = findViewById(R.id.toolbar2);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as onBackPressed: go back to the registration screen and finish this one.
                startActivity(new Intent(CheckNumber.this,Register.class));
                finish();
            }
        }); 
    
        buttonSubmitCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code is rejected locally with the banner message, so no request is
                // sent.
                if(editTextActiveCode.getText().toString().length()==0)
                    setMsg("کد اعتبار سنجی خود را وارد نمایید");
                else {
                    // The indeterminate dialog stays up until the response callback dismisses it
                    // on the UI thread.
                    progressDialog = ProgressDialog.show(CheckNumber.this, "", "در حال بررسی اطلاعات...", true);
                    try {
                        POST_CheckNum();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        buttonTrySms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend only works after the countdown has set f_time; before that it just shows
                // a wait message.
                if(f_time){
                    progressDialog = ProgressDialog.show(CheckNumber.this, "", "در حال بررسی اطلاعات...", true);
                    try {
                        POST_login();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else
                    setMsg("تا پایان زمان برای ارسال مجدد پیامک صبور باشد");
            }
        });

    }


    /**
     * Shows msg in the rl_toast banner and hides it again 2000 ms later through a main-thread
     * Handler.
     */
    void setMsg(String msg){

        textViewToast.setText(msg);
        rl_toast.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                rl_toast.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Posts a self-rescheduling tick on the UI thread: each tick shows millisLeft in whole
     * seconds, then subtracts 1000 and reposts itself after 1 s. Starting at 180000 the text reads
     * 180, 179, … 0. At 0 the tick stops rescheduling and sets f_time, so about 180 s pass before
     * resending is allowed.
     */
    void counter_down(){
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                int sec=millisLeft/1000;
                int min=(millisLeft/60000)%60;
                String htmlString="<font color=#000000>پیامک حداکثر در </font> <font color=#FF0000>"+sec+"</font><font color=#000000> ثانیه آینده ارسال خواهد شـد در غیر اینصورت دکمه درخواست مجدد را لمس کـنید </font>";
                textViewActiveCode.setText(Html.fromHtml(htmlString));
                // At zero the tick redraws the text, sets f_time and returns before the decrement,
                // so millisLeft never goes negative and no further tick is posted.
                if(millisLeft==0){
                    try {
                        htmlString="<font color=#000000>پیامک حداکثر در </font> <font color=#FF0000>"+sec+"</font><font color=#000000> ثانیه آینده ارسال خواهد شـد در غیر اینصورت دکمه درخواست مجدد را لمس کـنید </font>";
                        textViewActiveCode.setText(Html.fromHtml(htmlString));
                        handler.removeCallbacks(this);
                        f_time=true;
                        return;
                    }
                    catch (Exception e){}
                }
                millisLeft-=1000;
                handler.postDelayed(this, 1000);
            }
        });
    }

    /**
     * Sends phone and the entered sms_code as a form body; the reply is read as JSON matching
     * ExampleToken, with an error flag, a token and a message.
     */
    void POST_CheckNum() throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("phone", phone)
                .add("sms_code", editTextActiveCode.getText().toString())
                .build();
        final Request request = new Request.Builder()
                .url("https://api.service.example/api/login")//set URL
                .post(formBody) //set post
                .addHeader("Content-Type", "application/json;Charset=UTF-8")
                .addHeader("accept"      , "application/json"            )
                .build();

        //handles the server response
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the call is cancelled, and MainActivity.serverDown receives
                // this activity and the dialog still showing.
                call.cancel();
                MainActivity.serverDown(CheckNumber.this, progressDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully here on OkHttp's background thread; only the resulting
                // string is handed to the UI thread.
                final String myResponse = response.body().string();
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissed before parsing so a malformed reply still clears the
                            // dialog; parse errors fall through to the generic error Toast below.
                            progressDialog.dismiss();
                            try {
                            Gson gson = new GsonBuilder().create();
                            ExampleToken examplePost = gson.fromJson(myResponse, ExampleToken.class);
                            // An error value of 0 means the code was accepted; any other value
                            // shows the server's message.
                            if(examplePost.getError()==0) {
                                // Stores the token, "active" as "0", "frist" as "1" and the phone.
                                // commit() writes them synchronously before MainActivity starts.
                                sp = getApplicationContext().getSharedPreferences("token", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("token",examplePost.getToken());
                                editor.putString("active", "0");
                                editor.putString("frist", "1");
                                editor.putString("phone", phone);
                                editor.commit();
                                startActivity(new Intent(CheckNumber.this,MainActivity.class));
                                finish();
                            }
                            else
                                Toast.makeText(CheckNumber.this,examplePost.getMsg(),Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Toast.makeText(CheckNumber.this, "متاسفانه خطایی رخ داده", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Asks the register endpoint to resend the SMS using only the phone number. Success shows a
     * banner and does not restart the countdown.
     */
    void POST_login() throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("phone", phone)
                .build();
        final Request request = new Request.Builder()
                .url("https://api.service.example/api/register")//set URL
                .post(formBody) //set post
                .addHeader("Content-Type", "application/json;Charset=UTF-8")
                .addHeader("accept"      , "application/json"            )
                .build();

        //handles the server response
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                MainActivity.serverDown(CheckNumber.this, progressDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("data", myResponse);
                            progressDialog.dismiss();
                            try {
                            Gson gson = new GsonBuilder().create();
                            ExampleRegister examplePost = gson.fromJson(myResponse, ExampleRegister.class);
                            // Same error-0 convention as the login reply, parsed here as
                            // ExampleRegister.
                            if(examplePost.getError()==0)
                                setMsg("پیامک  مجددا ارسال شد");
                            else
                                Toast.makeText(CheckNumber.this,examplePost.getMsg(),Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Toast.makeText(CheckNumber.this, "متاسفانه خطایی رخ داده", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Hardware back behaves like the toolbar arrow, reopening Register instead of simply popping
     * this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(CheckNumber.this,Register.class));
        finish();
    }

}
