/*
 * Shows each saved translation as two lines, the text and its translation, in the order that
 * HistoryData.rows() returns them. Tapping a row returns its language codes and text to the caller
 * as the extras "from", "to" and "text".
 */
package com.jalnero.atrance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/** Lists the saved translations; a tap hands that entry back to the main screen. */
public class HistoryActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Conf.getLayout("history"));
        final List<String[]> rows = new HistoryData(this).rows();
        List<String> lines = new ArrayList<String>();
        for (String[] row : rows) {
            // Indexes 2 and 3 hold the text and the translation, following the column order of
            // HistoryData.rows().
            lines.add(row[2] + "\n" + row[3]);
        }
        ListView list = (ListView) findViewById(Conf.getId("history_list"));
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // rows and lines are built in the same order, so the list position picks the
                // matching row.
                String[] row = rows.get(position);
                // The language codes come back from the database as decimal strings and are parsed
                // to ints here.
                setResult(RESULT_OK, new Intent().putExtra("from", Integer.parseInt(row[0]))
                        .putExtra("to", Integer.parseInt(row[1])).putExtra("text", row[2]));
                finish();
            }
        });
    }
}
