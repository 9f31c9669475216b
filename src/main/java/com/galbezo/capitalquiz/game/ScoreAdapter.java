/*
 * Adapts a list of ScoreEntry objects for a list view, reversing positions so that list position 0
 * shows the last element. getItem and getView both map positions through getEntry. Each row shows
 * a running number, the question text and an icon for the entry's answer state, and the first
 * row's text can be swapped for a placeholder string.
 */
package com.galbezo.capitalquiz.game;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbezo.capitalquiz.R;

import java.util.ArrayList;

/*
 * This is the adapter used to provide the score items in a score board.
 * The list is displayed with the newest entries on the top and the
 * least recent entries on the bottom.
 */
public final class ScoreAdapter extends ArrayAdapter<ScoreEntry> {

    private ArrayList<ScoreEntry> items;
    private Context context;
    private boolean hideFirst;

    public ScoreAdapter(Context context, ArrayList<ScoreEntry> items, boolean hideFirstItem) {
        // -1 is passed as the layout because getView inflates listitem_score itself instead of
        // using ArrayAdapter's default view.
        super(context, -1, items);

        this.items = items;
        this.context = context;
        this.hideFirst = hideFirstItem;
    }

    private ScoreEntry getEntry(int position) {
        // Reverses the index: with 5 items, position 0 reads index 4 and position 4 reads index 0.
        return this.items.get(this.items.size() - position - 1);
    }

    @Override
    public ScoreEntry getItem(int position) {
        return this.getEntry(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the top row, which holds the newest entry, has its question text replaced.
        boolean hide = this.hideFirst && position == 0;
        View view = convertView;

        // Reuses a recycled row when the list supplies one and inflates a new one only otherwise.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listitem_score, null);
        }

        ScoreEntry item = this.getEntry(position);

        if (item != null) {
            TextView txtNr = (TextView)view.findViewById(R.id.listitem_score_textview_questionnr);
            TextView txtItem = (TextView)view.findViewById(R.id.listitem_score_textview_questionitem);
            ImageView imgAnswer = (ImageView)view.findViewById(R.id.listitem_score_imageview_answer);
            int id = R.drawable.symbol_questionmark;

            // Numbers count down from the list size so each entry keeps its question number; with
            // 5 items, position 0 shows "# 5 - ".
            txtNr.setText("# " + (this.items.size() - position) + " - ");

            txtItem.setText(hide ? this.context.getString(R.string.game_listitem_hiddentext) : item.question);

            // Unanswered entries keep the question-mark icon.
            if (item.hasState(AnswerState.CORRECT)) {
                id = R.drawable.symbol_haekchen;
            } else if (item.hasState(AnswerState.WRONG)) {
                id = R.drawable.symbol_kreuz;
            }

            // Decodes the icon bitmap again on every bind.
            imgAnswer.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), id));
        }

        return view;
    }
}
