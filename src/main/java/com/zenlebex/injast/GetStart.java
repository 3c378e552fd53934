/*
 * A two-step profile setup screen. It fills name, family, email, gender and birthday from static
 * fields of MainActivity and shows the first panel. Once name and family are non-empty, it moves
 * to the second panel. From there it posts the profile through MainActivity.POST_UpdateProfile,
 * writes a flag to the "token" preferences and starts MainActivity. onCreate must call
 * installing() before OnClick() and before setting the spinner adapters, because both dereference
 * views that only installing() binds.
 */
package com.zenlebex.injast;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;
import okhttp3.FormBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity holding the two setup panels, the message overlay and five spinners, all styled with
 * one asset font.
 */
public class GetStart extends AppCompatActivity {
    Typeface font1;
    TextView textView1,textView2,textView3,textView4,textView5,textViewNext,textViewToast,textViewGoMain,textViewSelectImage;
    EditText editTextName,editTextFamily,editTextEmail;
    Spinner spinnerDay,spinnerMounth,spinnerYear,spinnerProvince,spinnerCity;
    SwitchCompat switchCompatMale,switchCompatFemale;
    RelativeLayout rl_get_start1,rl_toast;
    LinearLayout li_get_start2;
    CircleImageView imageViewProfile1,imageViewProfile2;
    /**
     * Backing lists for the five spinners, filled in onCreate; each adapter keeps a reference to
     * its list rather than a copy made here.
     */
    ArrayList<String> arrDay = new ArrayList<>();
    ArrayList<String> arrYear = new ArrayList<>();
    ArrayList<String> arrMounth = new ArrayList<>();
    ArrayList<String> arrCity = new ArrayList<>();
    ArrayList<String> arrProvince = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_start);
        // Binds views and pre-fills fields; the listeners and adapters below rely on these
        // references being non-null.
        installing();
        OnClick();
        for(int i=1;i<32;i++)
            arrDay.add(""+i);
        for(int i=1;i<13;i++)
            arrMounth.add(""+i);
        // Upper bound is exclusive, so years run 1340 to 1396, 57 entries.
        for(int i=1340;i<1397;i++)
            arrYear.add(""+i);
        // Province and city lists are ten fixed-prefix labels numbered 0 to 9, not tied to each
        // other.
        for(int i=0;i<10;i++)
            arrProvince.add("استان: "+i);
        for(int i=0;i<10;i++)
            arrCity.add("شهر: "+i);
        CustomSpinnerAdapter adapterDay = new CustomSpinnerAdapter(GetStart.this,arrDay);
        spinnerDay.setAdapter(adapterDay);
        CustomSpinnerAdapter adapterMounth = new CustomSpinnerAdapter(GetStart.this,arrMounth);
        spinnerMounth.setAdapter(adapterMounth);
        CustomSpinnerAdapter adapterYear = new CustomSpinnerAdapter(GetStart.this,arrYear);
        spinnerYear.setAdapter(adapterYear);
        CustomSpinnerAdapter adapterProvince = new CustomSpinnerAdapter(GetStart.this,arrProvince);
        spinnerProvince.setAdapter(adapterProvince);
        CustomSpinnerAdapter adapterCity = new CustomSpinnerAdapter(GetStart.this,arrCity);
        spinnerCity.setAdapter(adapterCity);
        // Prefixing with "" turns a null birthday into "null", which splits into one part and
        // skips the selection below. A stored "1370/03/05" splits into three parts.
        String[] birthday = ("" + MainActivity.strBirthdayPublic).split("/");
        if (birthday.length == 3) {
            // Parsing each part as an integer strips leading zeros, e.g. "03" becomes "3", so it
            // matches the unpadded list entries.
            spinnerYear.setSelection(arrYear.indexOf("" + Integer.parseInt(birthday[0])));
            spinnerMounth.setSelection(arrMounth.indexOf("" + Integer.parseInt(birthday[1])));
            spinnerDay.setSelection(arrDay.indexOf("" + Integer.parseInt(birthday[2])));
        }
    }
    void installing() {
        // One font instance shared by every view here and by the spinner adapters, which read this
        // field when building rows.
        font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");
        textView2 = findViewById(R.id.textView147);
        textView2.setTypeface(font1);
        textView3 = findViewById(R.id.textView149);
        textView3.setTypeface(font1);
        textView4 = findViewById(R.id.textView54);
        textView4.setTypeface(font1);
        textView5 = findViewById(R.id.textView55);
        textView5.setTypeface(font1);
        textViewGoMain = findViewById(R.id.textView150);
        textViewGoMain.setTypeface(font1);
        textViewToast = findViewById(R.id.textView12);
        textViewToast.setTypeface(font1);
        textViewSelectImage = findViewById(R.id.textView145);
        textViewSelectImage.setTypeface(font1);
        textView1 = findViewById(R.id.textView144);
        textView1.setTypeface(font1);
        textViewNext = findViewById(R.id.textView146);
        textViewNext.setTypeface(font1);
        editTextName = findViewById(R.id.editText16);
        editTextName.setTypeface(font1);
        editTextFamily = findViewById(R.id.editText17);
        editTextFamily.setTypeface(font1);
        editTextEmail = findViewById(R.id.editText7);
        editTextEmail.setTypeface(font1);
        // Pre-fill from values MainActivity already holds, so an existing profile is edited rather
        // than re-entered.
        editTextName.setText(MainActivity.strNamePublic);
        editTextFamily.setText(MainActivity.strFamilyPublic);
        editTextEmail.setText(MainActivity.strEmailPublic);
        imageViewProfile1 = findViewById(R.id.circleImageView4);
        imageViewProfile2 = findViewById(R.id.circleImageView);
        rl_get_start1 = findViewById(R.id.rl_get_start1);
        // Start state: the first panel is visible, while the message overlay and second panel are
        // hidden until Next or setMsg changes them.
        rl_get_start1.setVisibility(View.VISIBLE);
        rl_toast = findViewById(R.id.rl_toast);
        rl_toast.setVisibility(View.GONE);
        li_get_start2 = findViewById(R.id.li_get_start1);
        li_get_start2.setVisibility(View.GONE);
        switchCompatMale = findViewById(R.id.switchCompat);
        switchCompatMale.setTypeface(font1);
        switchCompatMale.setChecked(true);
        switchCompatFemale = findViewById(R.id.switch1);
        switchCompatFemale.setTypeface(font1);
        // The female switch is on only when the stored gender is exactly "0"; a null or any other
        // value leaves it off.
        switchCompatFemale.setChecked("0".equals(MainActivity.strGenderPublic));
        // The male switch is set to the opposite, so on entry exactly one gender switch is on.
        switchCompatMale.setChecked(!switchCompatFemale.isChecked());
        spinnerDay = findViewById(R.id.spinner);
        spinnerMounth = findViewById(R.id.spinner2);
        spinnerYear = findViewById(R.id.spinner3);
        spinnerProvince = findViewById(R.id.spinner5);
        spinnerCity = findViewById(R.id.spinner4);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Panels are sized to the screen, with 60 pixels taken off the height.
        int height = displaymetrics.heightPixels-60;
        int width = displaymetrics.widthPixels;
        rl_get_start1.getLayoutParams().width = width;
        li_get_start2.getLayoutParams().height = height;

        rl_get_start1.getLayoutParams().width = width;
        rl_get_start1.getLayoutParams().height = height;
    }
    void OnClick() {
        textViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is not trimmed, so a name or family of only spaces passes this check.
                if(editTextName.getText().toString().length()>0 && editTextFamily.getText().toString().length()>0) {
                    if (editTextName.getText().toString().length() > 0) {
                        rl_toast.setVisibility(View.GONE);
                        rl_get_start1.setVisibility(View.GONE);
                        li_get_start2.setVisibility(View.VISIBLE);
                    } else {
                        setMsg("فیلد نام و نام خانوادگی نباید خالی باشد.");
                    }
                }
                else
                    setMsg("فیلد نام و نام خانوادگی نباید خالی باشد.");
            }
        });
        textViewGoMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Field names and formats mirror the pre-fill: gender "0" means the female switch
                // is on, and birthday is year/month/day, the same order onCreate splits.
                MainActivity.POST_UpdateProfile(new FormBody.Builder()
                        .add("first_name", editTextName.getText().toString())
                        .add("last_name", editTextFamily.getText().toString())
                        .add("email", editTextEmail.getText().toString())
                        .add("gender", switchCompatFemale.isChecked() ? "0" : "1")
                        .add("birthday", spinnerYear.getSelectedItem() + "/" + spinnerMounth.getSelectedItem() + "/" + spinnerDay.getSelectedItem()));
                // commit() writes synchronously, so the flag is stored before MainActivity starts.
                getSharedPreferences("token", MODE_PRIVATE).edit().putString("frist", "1").commit();
                startActivity(new Intent(GetStart.this,MainActivity.class));
            }
        });
        // Turning one switch on turns the other off. Turning one off leaves both off, and the post
        // then sends gender "1".
        switchCompatMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(switchCompatMale.isChecked()) {
                    switchCompatFemale.setChecked(false);
                }
            }
        });
        switchCompatFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(switchCompatFemale.isChecked()) {
                    switchCompatMale.setChecked(false);
                }
            }
        });
        // Image selection only shows a toast; no picker is started.
        textViewSelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(GetStart.this, "عکس از این مکان انتخاب میگردد", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Shows the text in the in-layout overlay and hides it again 2000 ms later on the main thread.
     */
    void setMsg(String msg) {
        textViewToast.setText(msg);
        rl_toast.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rl_toast.setVisibility(View.GONE);

            }
        },2000);
    }
    /**
     * Back-press counter; it is never reset, so any two presses during the activity's life close
     * it, not only two in a row.
     */
    int i_finish=0;
    // The activity closes on the second back press.
    @Override
    public void onBackPressed() {
        i_finish++;
        if(i_finish>=2)
            finish();
        else
            Toast.makeText(GetStart.this, "در صورت خروج از برنامه دکمه بازگشت را دوباره فشار دهید", Toast.LENGTH_SHORT).show();
    }
    /**
     * Spinner adapter over a list of strings, drawing rows in the outer activity's font. Each call
     * builds a fresh TextView and ignores convertView.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        private final Context activity;
        private List<String> items;

        public CustomSpinnerAdapter(Context context, List<String> items) {
            this.items = items;
            activity = context;
        }

        public int getCount()
        {
            return items.size();
        }

        public Object getItem(int i)
        {
            return items.get(i);
        }

        public long getItemId(int i)
        {
            // The row id is simply the position.
            return i;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The drop-down row is centered grey text with padding and no icon.
            TextView txt = new TextView(GetStart.this);
            txt.setTypeface(font1);

            txt.setPadding(14, 14, 14, 14);
            txt.setTextSize(12);
            txt.setGravity(Gravity.CENTER);
            txt.setText(items.get(position));
            txt.setTextColor(Color.parseColor("#A6A6A6"));
            return txt;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The closed spinner row looks like the drop-down row, plus a down-arrow drawable on
            // its right side.
            TextView txt = new TextView(GetStart.this);
            txt.setTypeface(font1);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(14, 14, 14, 14);
            txt.setTextSize(12);
            txt.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_arrow_down, 0);
            txt.setCompoundDrawablePadding(1);
            txt.setText(items.get(position));
            txt.setTextColor(Color.parseColor("#A6A6A6"));
            return txt;
        }
    }}
