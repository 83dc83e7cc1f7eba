/*
 * Shows an error's message followed by a class name in one text view, taking both from the
 * launching intent's "e" and "content" extras.
 */
package com.talsato.gangbeng.duoban.Base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.gangbeng.daren.R;

public class DebugActivity extends AppCompatActivity {

    TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        messageText = (TextView)findViewById(R.id.text);
        String className = getIntent().getStringExtra("content");
        Throwable e = (Throwable) getIntent().getSerializableExtra("e");
        // The intent must carry a Throwable under "e", because getMessage is called on it
        // directly; "content" may be absent and then prints as null.
        messageText.setText(e.getMessage()+"  \n "+className);
    }
}
