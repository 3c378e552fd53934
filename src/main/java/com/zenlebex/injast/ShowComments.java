/*
 * Shows the comments for one job and lets the user post a new one. The job id comes from the "id"
 * extra. GET_Job fetches the job with its comments included and fills parallel lists with the
 * masked sender phone, the note and the gender. It then binds CustomList over the name list, and
 * getView reads the other lists at the same position. POST_SendComment posts to the same job id.
 * Both requests send the bearer token from MainActivity.strToken and share progressDialog, which
 * is shown before each call and dismissed in its UI-thread callback.
 */
package com.zenlebex.injast;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.Examples.JobComments.ExampleComment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ShowComments extends AppCompatActivity
{
	ListView mListView;
	EditText editTextComments;
	Typeface font1;
	TextView textViewComment,textViewSubmit;

	/**
	 * Stays null until a response with at least one comment creates it.
	 */
	CustomList adapter;

	/**
	 * Paging flags that are changed only by the scroll listener in onCreate.
	 */
	private int visibleThreshold=5, currentPage=0, previousTotal=0;
	private boolean loading=true;

	ProgressDialog progressDialog = null;

	String strId="";
	/**
	 * The lists are parallel and indexed by row position. arrImageCoomment holds each sender's
	 * gender string, which picks the row avatar.
	 */
	ArrayList<String> arrImageCoomment=new ArrayList<>();
	ArrayList<String> arrNoteCoomment=new ArrayList<>();
	ArrayList<String> arrUserNameCoomment=new ArrayList<>();
	ArrayList<String> arrUserGender=new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_comments);

		installing();
		OnClick();

		// The starting intent must carry extras with an "id" string. getExtras() returning null
		// would throw here.
		strId=getIntent().getExtras().getString("id");

		progressDialog = ProgressDialog.show(ShowComments.this, "", "دریافت اطلاعات...", true);
		try
		{
			GET_Job(strId);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		mListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// loading starts true. The first scroll callback that reports more rows than
				// previousTotal clears it and records the new total.
				if(loading)
				{
					if(totalItemCount > previousTotal)
					{
						loading = false;
						previousTotal = totalItemCount;
					}
				}
				// Re-arms loading once the visible window comes within 3 rows of the end. For
				// example, with 20 rows, firstVisibleItem 10 and 8 visible rows, 17 <= 18 sets
				// loading to true. Only the flags change here.
				if(!loading && (totalItemCount - 3) <= (firstVisibleItem + visibleItemCount))
				{
					loading = true;
				}
			}
		});
	}

	/**
	 * Must run before OnClick, because the listeners use textViewComment and textViewSubmit.
	 */
	void installing()
	{
		font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");

		mListView=findViewById(R.id.list);

		editTextComments=findViewById(R.id.editText23);
		editTextComments.setTypeface(font1);

		textViewSubmit=findViewById(R.id.textView193);
		textViewSubmit.setTypeface(font1);

		textViewComment=findViewById(R.id.textView238);
		textViewComment.setTypeface(font1);
		// Starts hidden. Its click handler opens GetStart and hides it again.
		textViewComment.setVisibility(View.GONE);
	}

	void OnClick()
	{
		Toolbar toolbar=findViewById(R.id.toolbar8);
		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});

		// Nothing in this class makes this label visible again after installing hides it.
		textViewComment.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(ShowComments.this,GetStart.class);
				startActivity(intent);

				textViewComment.setVisibility(View.GONE);
			}
		});

		textViewSubmit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The outer catch silently drops any exception from hiding the keyboard or showing
				// the dialog.
				try
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editTextComments.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					// Replaces the shared dialog reference. POST_SendComment's callback dismisses
					// whichever dialog is current.
					progressDialog = ProgressDialog.show(ShowComments.this, "", "ارسال اطلاعات...", true);
					try
					{
						POST_SendComment();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				} catch (Exception e) {}
			}
		});
	}

	void addItem()
	{
		adapter.notifyDataSetChanged();
	}

	/**
	 * Requests the job with "?include=comments" so the comments arrive in the same response as the
	 * job.
	 */
	void GET_Job(final String jobId) throws IOException
	{
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder()
				.addHeader("Content-Type", "text/json;Charset=UTF-8")
				.addHeader("Authorization","Bearer "+MainActivity.strToken)
				.url("https://service.example/api/jobs/"+jobId+"?include=comments")
				.build();

		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				call.cancel();
				MainActivity.serverDown(ShowComments.this, progressDialog);
			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				// A one-element final array, so the anonymous Runnable can read the body string.
				final String myResponse [] = {response.body().string()};

				try
				{
					ShowComments.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							Log.wtf("GET_Messages", myResponse[0]);
							Log.wtf("GET_Messages", "https://service.example/api/jobs/" + jobId + "?include=comments");
							progressDialog.dismiss();

							try
							{
								Gson gson = new GsonBuilder().create();
								ExampleComment information = gson.fromJson(myResponse[0], ExampleComment.class);

								// The lists are recreated on every response, so earlier data is
								// not mixed in. The adapter is then rebuilt over the new name
								// list.
								arrImageCoomment=new ArrayList<>();
								arrNoteCoomment=new ArrayList<>();
								arrUserNameCoomment=new ArrayList<>();
								arrUserGender =new ArrayList<>();

								if(information.getComments().size()>0)
								{
									for (int i=0;i<information.getComments().size();i++)
									{
										// Masks the phone number as its first three characters,
										// then "****", then characters 7 to 9. For example,
										// "9121234567" becomes "912****567". A phone shorter than
										// 10 characters throws, and the catch below then shows the
										// no-comments toast.
										arrUserNameCoomment.add(information.getComments().get(i).getSender().getPhone().substring(0,3)+"****"+information.getComments().get(i).getSender().getPhone().substring(7,10));
										arrNoteCoomment.add(information.getComments().get(i).getNote());
										arrImageCoomment.add(information.getComments().get(i).getSender().getGender());
									}

									// The adapter is backed by the name list, so its row count
									// equals the number of comments.
									adapter = new CustomList(ShowComments.this, arrUserNameCoomment);
									mListView.setAdapter(adapter);
								}
								else
								{
									Toast.makeText(ShowComments.this, "دیدگاهی برای این مکان وجود ندارد", Toast.LENGTH_SHORT).show();
								}
							}
							catch (Exception ex)
							{
								Toast.makeText(ShowComments.this, "دیدگاهی برای این مکان وجود ندارد", Toast.LENGTH_SHORT).show();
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
	 * Builds each comment row from the outer activity's parallel lists, using the row position as
	 * the index into each one.
	 */
	public class CustomList extends ArrayAdapter<String>
	{
		private final Activity context;
		private final List<String> id;

		/**
		 * The list passed here only sets the row count. The row content is read from the outer
		 * lists.
		 */
		public CustomList(Activity context,List<String> id)
		{
			super(context, R.layout.item_comments_list, id);
			this.context = context;
			this.id = id;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent)
		{
			LayoutInflater inflater = context.getLayoutInflater();
			// A fresh row is inflated on every call and the recycled view is never reused.
			View rowView=inflater.inflate(R.layout.item_comments_list, null,false);

			TextView textViewName= rowView.findViewById(R.id.textView189);
			textViewName.setTypeface(font1);

			TextView textViewNote=rowView.findViewById(R.id.textView190);
			textViewNote.setTypeface(font1);

			TextView textViewNameLabel=rowView.findViewById(R.id.textView191);
			textViewNameLabel.setTypeface(font1);

			TextView textViewNoteLabel=rowView.findViewById(R.id.textView192);
			textViewNoteLabel.setTypeface(font1);

			CircleImageView circleImageViewGender=rowView.findViewById(R.id.circleImageView6);
			// "0" shows the woman drawable and "1" shows the man drawable. Any other value keeps
			// the layout's default image.
			if(arrImageCoomment.get(position).equals("0"))
			{
				circleImageViewGender.setImageResource(R.drawable.woman);
			}
			else if(arrImageCoomment.get(position).equals("1"))
			{
				circleImageViewGender.setImageResource(R.drawable.man);
			}

			textViewName.setText(arrUserNameCoomment.get(position));
			// The note is rendered as HTML rather than as plain text.
			textViewNote.setText(Html.fromHtml(arrNoteCoomment.get(position)));

			DisplayMetrics displaymetrics = new DisplayMetrics();
			ShowComments.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int height = displaymetrics.heightPixels;
			int width = displaymetrics.widthPixels;

			return rowView;
		}
	}

	/**
	 * Posts the typed note with is_private set to "0" to this job's comments endpoint,
	 * authenticated with the bearer token.
	 */
	void POST_SendComment() throws IOException
	{
		final OkHttpClient client = new OkHttpClient();
		RequestBody formBody = new FormBody.Builder()
				.add("note", editTextComments.getText().toString())
				.add("is_private","0")
				.build();

		Request request = new Request.Builder()
				.url("https://service.example/api/jobs/"+strId+"/comments")
				.post(formBody)
				.addHeader("Content-Type", "application/json;Charset=UTF-8")
				.addHeader("accept","application/json")
				.addHeader("Authorization","Bearer "+MainActivity.strToken)
				.build();

		client.newCall(request).enqueue(new Callback() {
			@Override public void onFailure(Call call, IOException e)
			{
				call.cancel();
				MainActivity.serverDown(ShowComments.this, progressDialog);
			}

			@Override public void onResponse(Call call, final Response response) throws IOException {
				// The body is read on the callback thread before the switch to the UI thread.
				final String myResponse = response.body().string();
				try
				{
					ShowComments.this.runOnUiThread(new Runnable() {
						@Override public void run()
						{
							Log.wtf("POST_SendComment",myResponse);
							// On success the field is cleared and a long toast is shown. Otherwise
							// the text from MainActivity.errorMsg for the body is shown. The
							// dialog is dismissed in both cases.
							if (response.isSuccessful())
							{
							Toast.makeText(ShowComments.this,"دیدگاه شما با موفقیت ثبت گردید، پس از تایید مدیریت نمایش داده میشود",Toast.LENGTH_LONG).show();

							editTextComments.setText("");
							}
							else
							{
								Toast.makeText(ShowComments.this, MainActivity.errorMsg(myResponse), Toast.LENGTH_SHORT).show();
							}

							progressDialog.dismiss();
						}
					});
				}
				catch (Exception ex)
				{

				}
			}
		});
	}
}
