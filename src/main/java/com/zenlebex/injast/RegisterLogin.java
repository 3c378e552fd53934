/*
 * Routing screen that picks the next activity from the stored login token. A non-empty "token"
 * value in the "token" preferences opens MainActivity, and anything else opens Register. Either
 * way this activity then finishes, so the login and register label listeners are attached after
 * finish() has already been called.
 */
package com.zenlebex.injast;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class RegisterLogin extends AppCompatActivity
{
	TextView textViewLogin,textViewRegister;
	Typeface font1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_login);

		installing();

		// The empty-string default makes a missing key behave the same as an empty stored token.
		SharedPreferences pref = getApplicationContext().getSharedPreferences("token", MODE_PRIVATE);
		String token = pref.getString("token", "");
		if (!token.isEmpty())
		{
			Intent intent=new Intent(RegisterLogin.this,MainActivity.class);
			startActivity(intent);
			finish();
		}
		else
		{
			Intent intent=new Intent(RegisterLogin.this,Register.class);
			startActivity(intent);
			finish();
		}

		// These handlers go to CheckNumber or Register and finish this activity, but onCreate has
		// already called finish() above.
		textViewLogin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(RegisterLogin.this,CheckNumber.class);
				startActivity(intent);
				finish();
			}
		});

		textViewRegister.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(RegisterLogin.this,Register.class);
				startActivity(intent);
				finish();
			}
		});
	}

	void installing()
	{
		font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");
		textViewLogin = findViewById(R.id.textView);
		textViewLogin.setTypeface(font1);
		textViewRegister = findViewById(R.id.textView2);
		textViewRegister.setTypeface(font1);
	}
}
