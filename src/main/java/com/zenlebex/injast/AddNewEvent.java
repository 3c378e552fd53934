/*
 * Provides a form screen that creates a new event, or edits an existing one when the launching
 * intent carries an "id" extra. Each event is attached to one of the signed-in user's jobs.
 * onCreate first loads the user's jobs asynchronously into four parallel lists and the job
 * spinner; in edit mode that callback then chains GET_Event, which fills the form from the server.
 * Submit checks the title and that at least one job exists, then POST_Event sends the form, turned
 * into an update when strId is set. Every network callback runs off the main thread and hops back
 * through runOnUiThread before touching views or the shared progressDialog.
 */
package com.zenlebex.injast;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.Examples.EditEvent.ExampleEditEvent;
import com.zenlebex.injast.Examples.GetId;
import com.zenlebex.injast.Examples.MyJobs.ExampleMyJob;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class AddNewEvent extends AppCompatActivity {

    /**
     * Loaded once in installing and also read by CustomSpinnerAdapter, so it must be set before
     * any spinner adapter draws a row.
     */
    Typeface font1;
    EditText editTextTitle,editTextDesc,editTextStart,editTextEnd;
    Spinner spinnerType,spinnerJobs;
    Button buttonSubmit;
    /**
     * Replaced by each request that shows a dialog. Whichever callback ends the chain (ShowError,
     * GET_MyJobs in create mode, GET_Event or POST_Event) dismisses the current one.
     */
    ProgressDialog progressDialog = null;
    /**
     * Null means create mode. Non-null means edit mode, which makes GET_MyJobs chain GET_Event and
     * makes POST_Event send an update to this id.
     */
    String strId;

    /**
     * These four parallel lists are filled in the same loop, so index i in each describes the same
     * job, and the job spinner's selected position indexes all four. This class only ever appends
     * to them.
     */
    ArrayList<String> arrJobsId = new ArrayList<>();
    ArrayList<String> arrJobsTitle = new ArrayList<>();
    ArrayList<String> arrJobsLat = new ArrayList<>();
    ArrayList<String> arrJobsLng = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_event);

        // getStringExtra returns null when the extra is absent, and that null is what selects
        // create mode.
        strId = getIntent().getStringExtra("id");

        // installing must run before OnClick, since OnClick attaches a listener to buttonSubmit,
        // which installing assigns.
        installing();
        OnClick();

        // The dialog stays up until the jobs load finishes: GET_MyJobs dismisses it in create
        // mode, GET_Event in edit mode, and ShowError on failure.
        progressDialog = ProgressDialog.show(AddNewEvent.this, "", "دریافت اطلاعات...", true);
        try {
            // The call only enqueues the request, so onCreate returns before any job data exists,
            // and the job spinner has no adapter until the response arrives.
            GET_MyJobs();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void installing()
    {
        font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");

        ((TextView)findViewById(R.id.textViewType)).setTypeface(font1);
        ((TextView)findViewById(R.id.textViewJob)).setTypeface(font1);

        editTextTitle = findViewById(R.id.editTextTitle);
        editTextTitle.setTypeface(font1);
        editTextDesc = findViewById(R.id.editTextDesc);
        editTextDesc.setTypeface(font1);
        editTextStart = findViewById(R.id.editTextStart);
        editTextStart.setTypeface(font1);
        editTextEnd = findViewById(R.id.editTextEnd);
        editTextEnd.setTypeface(font1);

        spinnerType = findViewById(R.id.spinnerType);
        // The selected position here is later mapped through MainActivity.arrHappeningId, so that
        // list and arrHappeningName are relied on to line up index by index.
        spinnerType.setAdapter(new CustomSpinnerAdapter(AddNewEvent.this, MainActivity.arrHappeningName));
        spinnerJobs = findViewById(R.id.spinnerJob);

        buttonSubmit = findViewById(R.id.buttonSubmit);
        buttonSubmit.setTypeface(font1);
    }

    void OnClick()
    {
        ((Toolbar)findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming rejects a title made only of spaces. Description and start/end text are
                // sent without any check.
                if (editTextTitle.getText().toString().trim().isEmpty()) {
                    Toast.makeText(AddNewEvent.this, "عنوان رویداد خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                } else if (arrJobsId.size() == 0) {
                    Toast.makeText(AddNewEvent.this, "شما هنوز کسب و کاری ثبت نکرده اید.", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog = ProgressDialog.show(AddNewEvent.this, "", "ارسال اطلاعات...", true);
                    try {
                        POST_Event();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Assumes progressDialog is already showing; every caller runs after a dialog was shown for
     * the current request.
     */
    void ShowError()
    {
        progressDialog.dismiss();
        Toast.makeText(AddNewEvent.this, "خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", Toast.LENGTH_SHORT).show();
    }

    void GET_MyJobs() throws IOException {
        // A fresh client is built for each call. The request is enqueued and its callback runs on
        // an OkHttp background thread.
        OkHttpClient client = new OkHttpClient();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .url("https://injast.city/api/jobs?filter=mine&include=city,categories,images,videos&fields=lat,long,status,state")
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                AddNewEvent.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowError();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the background thread, because string() blocks on
                // network I/O. The status code is not checked, so any body, including an error
                // body, goes on to parsing.
                final String myResponse = response.body().string();
                AddNewEvent.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.wtf("GET_MyJobs", myResponse);
                        try {
                            Gson gson = new GsonBuilder().create();
                            // The body must be a JSON array of jobs; any other shape makes Gson
                            // throw, which lands in ShowError below.
                            List<ExampleMyJob> jobs = Arrays.asList(gson.fromJson(myResponse, ExampleMyJob[].class));
                            // Example: parsing two jobs gives arrJobsId [idA, idB] and
                            // arrJobsTitle [titleA, titleB]. Selecting spinner row 1 later means
                            // job idB together with its own lat and long.
                            for (int i = 0; i < jobs.size(); i++) {
                                arrJobsId.add(jobs.get(i).getId());
                                arrJobsTitle.add(jobs.get(i).getTitle());
                                arrJobsLat.add(jobs.get(i).getLat());
                                arrJobsLng.add(jobs.get(i).getLong());
                            }
                            spinnerJobs.setAdapter(new CustomSpinnerAdapter(AddNewEvent.this, arrJobsTitle));
                            // An empty array still sets an empty adapter and only shows a warning;
                            // the submit check then blocks sending.
                            if (arrJobsId.size() == 0) {
                                Toast.makeText(AddNewEvent.this, "شما هنوز کسب و کاری ثبت نکرده اید.", Toast.LENGTH_SHORT).show();
                            }
                            // In edit mode the dialog is left open so that GET_Event can dismiss
                            // it after the event is loaded.
                            if (strId == null) {
                                progressDialog.dismiss();
                            } else {
                                GET_Event();
                            }
                        } catch (Exception e) {
                            ShowError();
                        }
                    }
                });
            }
        });
    }

    /**
     * Called only from GET_MyJobs' success path, so arrJobsId is already filled when the job
     * spinner selection is matched below.
     */
    void GET_Event() throws IOException {
        OkHttpClient client = new OkHttpClient();
        // strId is placed directly into the request path.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .url("https://injast.city/api/happenings/" + strId + "?include=images,videos,job,contacts&fields=desc,lat,long,type")
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                AddNewEvent.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowError();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();
                AddNewEvent.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.wtf("GET_Event", myResponse);
                        // Dismissed before parsing, so the dialog closes whether the event parses
                        // or not.
                        progressDialog.dismiss();
                        try {
                            Gson gson = new GsonBuilder().create();
                            ExampleEditEvent event = gson.fromJson(myResponse, ExampleEditEvent.class);
                            editTextTitle.setText(event.getTitle());
                            editTextDesc.setText(event.getDesc());
                            editTextStart.setText(event.getStart());
                            editTextEnd.setText(event.getEnd());
                            // Maps the server's type value to a spinner row by its position in
                            // arrHappeningId; for example, a type equal to the third entry selects
                            // row 2.
                            spinnerType.setSelection(MainActivity.arrHappeningId.indexOf(event.getType()));
                            // The job uses the same mapping: the event's job id is looked up in
                            // arrJobsId, which lines up with the spinner rows.
                            spinnerJobs.setSelection(arrJobsId.indexOf(event.getJob().getId()));
                        } catch (Exception e) {
                            // A response that cannot fill the form closes the screen instead of
                            // leaving an empty edit form.
                            Toast.makeText(AddNewEvent.this, "متاسفانه خطایی رخ داده", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
            }
        });
    }

    void POST_Event() throws IOException {
        // One position drives job_id, latitude and longitude, so the event takes the selected
        // job's coordinates rather than any entered by the user.
        int job = spinnerJobs.getSelectedItemPosition();
        // type comes from the type spinner position mapped through MainActivity.arrHappeningId,
        // and city_id comes from MainActivity.str_city_id, not from the job.
        FormBody.Builder formBody = new FormBody.Builder()
                .add("title", editTextTitle.getText().toString())
                .add("description", editTextDesc.getText().toString())
                .add("type", MainActivity.arrHappeningId.get(spinnerType.getSelectedItemPosition()))
                .add("start", editTextStart.getText().toString())
                .add("end", editTextEnd.getText().toString())
                .add("job_id", arrJobsId.get(job))
                .add("city_id", MainActivity.str_city_id)
                .add("latitude", arrJobsLat.get(job))
                .add("longitude", arrJobsLng.get(job));
        String url = "https://injast.city/api/happenings";
        // Edit mode keeps the request a POST but adds a _method=patch field and appends the id to
        // the path; for example, id 15 posts to happenings/15.
        if (strId != null) {
            formBody.add("_method", "patch");
            url = url + "/" + strId;
        }

        OkHttpClient client = new OkHttpClient();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url).post(formBody.build())
                .addHeader("accept", "application/json")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                AddNewEvent.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowError();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();
                AddNewEvent.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.wtf("POST_Event", myResponse);
                        // Dismissed first so the dialog closes on both the success branch and the
                        // error branch.
                        progressDialog.dismiss();
                        try {
                            Gson gson = new GsonBuilder().create();
                            // Success means a parsed id other than 0. That path shows a
                            // confirmation, closes the screen and returns before the error toast.
                            GetId getId = gson.fromJson(myResponse, GetId.class);
                            if (getId.getId() != 0) {
                                Toast.makeText(AddNewEvent.this, "رویداد شما با موفقیت ثبت گردید", Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }
                        } catch (Exception e) {
                        }
                        // Reached when the id is 0 or when parsing throws, since the empty catch
                        // above lets those cases fall through to here.
                        Toast.makeText(AddNewEvent.this, "متاسفانه خطایی رخ داده", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Spinner adapter over a list of strings. Being an inner class, it draws every row with the
     * activity's font1.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private final Context activity;
        /**
         * Holds the caller's list itself, not a copy, so the job spinner reads arrJobsTitle
         * directly.
         */
        private List<String> asr;

        public CustomSpinnerAdapter(Context context,List<String> asr) {
            this.asr=asr;
            activity = context;
        }

        public int getCount()
        {
            return asr.size();
        }

        public Object getItem(int i)
        {
            return asr.get(i);
        }

        /**
         * The row position serves as the item id.
         */
        public long getItemId(int i)
        {
            return (long)i;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            TextView textView = new TextView(activity);
            textView.setTypeface(font1);
            textView.setPadding(14,14,14,14);
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            textView.setText(asr.get(position));
            textView.setTextColor(Color.parseColor("#A6A6A6"));
            return textView;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView textView = new TextView(activity);
            textView.setTypeface(font1);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(14,14,14,14);
            textView.setTextSize(12);
            // Only the closed spinner view gets the down-arrow drawable on its right; dropdown
            // rows are plain text.
            textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_down,0);
            textView.setCompoundDrawablePadding(1);
            textView.setText(asr.get(i));
            textView.setTextColor(Color.parseColor("#A6A6A6"));
            return textView;
        }

    }
}
