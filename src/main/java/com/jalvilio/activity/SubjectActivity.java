/*
 * Shows a subject, taking its title and introduction from the launching intent, together with a
 * task list that a background runnable loads. SubjectLoadRunnable is handed this activity, so it
 * can reach the public taskList, taskItems and handler fields. Tapping a task opens
 * TaskDetailActivity with that task's id and price, and the search button opens SearchActivity.
 */
package com.jalvilio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import unnamed.SubjectHandler;
import unnamed.SubjectLoadRunnable;

public class SubjectActivity extends Activity implements 
View.OnClickListener, AdapterView.OnItemClickListener
{
    public Context              context;
    public Intent               intent;
    
    public ImageView            subjectImage;
    TextView                    titleText, introText;
    public ListView             taskList;    
    Button                      searchButton;
    
    public List                 taskItems;
    
    /**
     * Built when the activity object is constructed, so it exists before loadTasks starts its
     * thread.
     */
    public Handler              handler = new SubjectHandler(this);
    
    
    /**
     * Sets up context, the views and the listeners before loadTasks, so the started thread finds
     * the activity fully initialised.
     */
    private void initViews()
    {
        context = this;
        subjectImage = (ImageView) findViewById(R.id.imageView1);
        titleText = (TextView) findViewById(R.id.textView1);
        introText = (TextView) findViewById(R.id.textView2);
        intent = getIntent();
        titleText.setText(intent.getStringExtra("title"));
        introText.setText(intent.getStringExtra("introduction"));
        taskList = (ListView) findViewById(R.id.subject_task_list);
        taskList.setOnItemClickListener(this);
        searchButton = (Button) findViewById(R.id.classify_search_btn);
        searchButton.setOnClickListener(this);
        loadTasks();
    }
    
    private void loadTasks()
    {
        new Thread(new SubjectLoadRunnable(this)).start();
    }
    
    /**
     * searchButton is the only view that registers this listener, so every click here opens
     * search.
     */
    @Override
    public void onClick(View v)
    {
        startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subject);
        initViews();
    }

    /**
     * Expects each row to be a Map with "taskId" and "total_Money" entries. If either is missing,
     * toString throws a NullPointerException.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    {
        Map taskItem = (Map) parent.getItemAtPosition(pos);
        // This local intent shadows the intent field, which still holds the launching intent.
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("taskId", taskItem.get("taskId").toString());
        intent.putExtra("price", taskItem.get("total_Money").toString());
        startActivity(intent);
    }
    
    /**
     * Pairs with onResume so the analytics library can track the time spent on this screen.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(context);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(context);
    }
}
