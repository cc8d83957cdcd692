/*
 * Shows a note's title and text taken from the extras of the intent that opened it. Its edit
 * control passes those same extras on to the editor in "Edit" mode and closes this screen.
 */
package com.AG.win;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TextViewActivity extends AppCompatActivity {
	
	private TextView title;
	private TextView text;
	private Button edit;
	
	/**
	 * A single Intent is kept for the activity's life and is filled by the edit click.
	 */
	private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.text_view);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		title = findViewById(R.id.title);
		text = findViewById(R.id.text);
		edit = findViewById(R.id.edit);
		
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The editor gets the note's seven extras as they came from the list, and the
				// viewer closes so that saving returns to the list.
				intent.setClass(getApplicationContext(), TextEditorActivity.class);
				intent.putExtras(getIntent());
				// Set after the copy so that it overrides any "activity" extra that came in with
				// the viewer's intent.
				intent.putExtra("activity", "Edit");
				startActivity(intent);
				finish();
			}
		});
	}
	
	private void initializeLogic() {
		// Both views are filled once, at creation, from the opening intent. No other data source
		// is read.
		title.setText(getIntent().getStringExtra("title"));
		text.setText(getIntent().getStringExtra("text"));
	}
}
