/*
 * Registration screen that takes a mobile number and an optional referrer number, normalises both,
 * and posts them to the register endpoint. The submit handler validates the phone field and
 * rewrites it in place, so POST_login sends the normalised text. POST_login runs asynchronously
 * and moves the result to the UI thread. Error codes 0 and 2 both continue to CheckNumber with the
 * phone number. setMsg shows an in-layout banner that hides itself, and both the back button and
 * the toolbar return to RegisterLogin.
 */
package com.zenlebex.injast;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Register extends AppCompatActivity
{
	EditText editTextPhone,editTextMoaref;
	TextView textViewTitle,textViewTitle2,textViewTerms;
	Button buttonSubmit;
	RelativeLayout rl_toast;
	TextView textViewToast;
	Typeface font1;
	/**
	 * Stays null until the first submit, which is why onBackPressed checks it for null before
	 * touching it.
	 */
	ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		installing();
		OnClick();
	}

	/**
	 * Must run before OnClick, because the listeners set up there use textViewTerms and
	 * buttonSubmit.
	 */
	void installing()
	{
	 	font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");
		textViewToast = findViewById(R.id.textView12);
		textViewToast.setTypeface(font1);
		textViewTitle = findViewById(R.id.textView3);
		textViewTitle.setTypeface(font1);
		textViewTitle2 = findViewById(R.id.textView5);
		textViewTitle2.setTypeface(font1);
		textViewTerms = findViewById(R.id.textView4);
		textViewTerms.setTypeface(font1);

		editTextPhone = findViewById(R.id.editText);
		editTextPhone.setTypeface(font1);

		editTextMoaref = findViewById(R.id.editText2);
		editTextMoaref.setTypeface(font1);

		buttonSubmit = findViewById(R.id.button2);
		buttonSubmit.setTypeface(font1);

		rl_toast=findViewById(R.id.rl_toast);
		// The banner starts hidden and is only shown for a short time by setMsg.
		rl_toast.setVisibility(View.GONE);
	}

	void OnClick()
	{
		Toolbar toolbar=findViewById(R.id.toolbar2);
		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(Register.this, RegisterLogin.class);
				startActivity(intent);
				finish();
			}
		});

		textViewTerms.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(Register.this,ShowWebView.class);
				intent.putExtra("url","https://service.example/rules");
				startActivity(intent);
			}
		});

		buttonSubmit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The empty check has to come first, because substring(0,1) below throws on an
				// empty string.
				if(editTextPhone.getText().toString().length() == 0)
				{
					setMsg("شماره همراه خود را وارد نمایید");
				}
				else
				{
					String strPhone=editTextPhone.getText().toString();
					// Normalisation removes exactly one leading character whenever the text does
					// not start with "9". For example, "09121234567" (11 characters) becomes
					// "9121234567" (10 characters), while "9121234567" is kept as it is.
					if(strPhone.substring(0,1).equals("9"))
					{
						// Writing the value back into the field is what makes the later checks and
						// the POST body use the normalised number.
						editTextPhone.setText(strPhone);
					}
					else
					{
						String strPhoneWithoutZero=strPhone.substring(1,strPhone.length());
						editTextPhone.setText(strPhoneWithoutZero);
					}

					// The length and first-digit checks run on the rewritten text. A number with
					// two leading zeros keeps one zero and fails the first-digit check.
					if(editTextPhone.getText().toString().length() == 10)
					{
						if(editTextPhone.getText().toString().charAt(0)=='9')
						{
							// The referrer is optional and gets the same one-character
							// normalisation only when it is non-empty. Its length is not checked.
							if(editTextMoaref.getText().toString().length() > 0)
							{
								String strPhoneMoaref=editTextMoaref.getText().toString();
								if(strPhoneMoaref.substring(0,1).equals("9"))
								{
									editTextMoaref.setText(strPhoneMoaref);
								}
								else
								{
									String strPhoneMoarefWithoutZero=strPhoneMoaref.substring(1,strPhoneMoaref.length());
									editTextMoaref.setText(strPhoneMoarefWithoutZero);
								}
							}

							// Shown before the asynchronous request starts. The response callback
							// dismisses it on the UI thread.
							progressDialog = ProgressDialog.show(Register.this, "", "در حال بررسی اطلاعات...", true);
							try
							{
								POST_login();
							}
							catch (IOException e)
							{
								e.printStackTrace();
							}
						}
						else
						{
							setMsg("شماره همراه با 9 آغاز میشود");
						}
					}
					else
					{
						setMsg("شماره همراه 10 رقمی خود را بدون صفر وارد نمایید");
					}
				}
			}
		});
	}

	/**
	 * Each call schedules its own hide after 2000 ms. If two messages are shown less than 2 s
	 * apart, the first timer hides the second message early.
	 */
	void setMsg(String msg)
	{
		textViewToast.setText(msg);
		rl_toast.setVisibility(View.VISIBLE);

		Handler handler=new Handler();
		Runnable delayrunnable = new Runnable() {
			@Override
			public void run() {
				rl_toast.setVisibility(View.GONE);
			}
		};
		handler.postDelayed(delayrunnable, 2000);
	}

	/**
	 * Reads both fields when it is called, so it sends the values already normalised by the submit
	 * handler. OkHttp callbacks run off the main thread.
	 */
	void POST_login() throws IOException
	{
		final OkHttpClient client = new OkHttpClient();
		RequestBody formBody = new FormBody.Builder()
				.add("phone", editTextPhone.getText().toString())
				.add("presenter", editTextMoaref.getText().toString())
				.build();

		Request request = new Request.Builder()
				.url("https://service.example/api/register")
				.post(formBody)
				.addHeader("Content-Type", "application/json;Charset=UTF-8")
				.addHeader("accept","application/json")
				.build();

		client.newCall(request).enqueue(new Callback() {
			@Override public void onFailure(Call call, IOException e)
			{
				call.cancel();
				MainActivity.serverDown(Register.this, progressDialog);
			}

			@Override public void onResponse(Call call, final Response response) throws IOException {
				// The body is read on the callback thread before the switch to the UI thread,
				// where only the string is used.
				final String myResponse = response.body().string();
				try
				{
					Register.this.runOnUiThread(new Runnable() {
						@Override public void run()
						{
							Log.wtf("POST_login",myResponse);
							progressDialog.dismiss();
							try
							{
								Gson gson = new GsonBuilder().create();
								ExampleRegister information = gson.fromJson(myResponse, ExampleRegister.class);

								// Codes 0 and 2 both open CheckNumber with the phone number, and
								// code 2 adds a welcome-back toast. Any other code only dismisses
								// the dialog. Parse exceptions are swallowed by the empty catch.
								if(information.getError()==0)
								{
									Intent intent=new Intent(Register.this,CheckNumber.class);
									intent.putExtra("phone",editTextPhone.getText().toString());
									startActivity(intent);
									finish();
								}
								else if(information.getError()==2)
								{
									Toast.makeText(Register.this, "شما قبلا ثبت نام کرده اید به اینجاست خوش آمدید", Toast.LENGTH_SHORT).show();

									Intent intent=new Intent(Register.this,CheckNumber.class);
									intent.putExtra("phone",editTextPhone.getText().toString());
									startActivity(intent);
									finish();
								}

							}
							catch (Exception ex)
							{

							}
						}
					});
				}
				catch (Exception ex)
				{

				}
			}
		});
	}

	/**
	 * A visible progress dialog is dismissed before the activity finishes, so it does not outlive
	 * the activity's window.
	 */
	@Override
	public void onBackPressed()
	{
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		Intent intent=new Intent(Register.this,RegisterLogin.class);
		startActivity(intent);
		finish();
	}
}
