package com.galbezo.capitalquiz;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Locale;

import com.galbezo.capitalquiz.game.Region;
import com.galbezo.capitalquiz.data.CountryColumns;
import com.galbezo.capitalquiz.data.CountryDao;
import com.galbezo.capitalquiz.data.QuizDatabase;

public class LearningListFragment
    extends Fragment
{
    CountrySelectListener listener;

    /**
     * Lists the countries of the given region; the adapter binds the localized name and capital
     * columns plus the code column to the three views in the same order.
     */
    public final void loadCountries(Region region) {

        QuizDatabase db = QuizDatabase.getInstance(getActivity());
        Cursor cursor = db.countryDao.queryCountries(region, -1);

        Locale locale = getResources().getConfiguration().locale;
        // Column names depend on the device locale, so the country and capital columns shown
        // follow the UI language.
        String preferredLanguage = CountryDao.pickLanguage(locale);
        String[] fromColumns = new String[] { CountryColumns.nameColumn(preferredLanguage),
                CountryColumns.capitalColumn(preferredLanguage),
                "Code" };
        int[] toViews = new int[] { R.id.listitem_learning_textCountry,
                R.id.listitem_learning_textCapital,
                R.id.listitem_learning_flag };

        SimpleCursorAdapter adapter = new SimpleCursorAdapter(getActivity(),
                R.layout.listitem_learning, cursor, fromColumns, toViews, 0);
        // A custom binder is set so the code column can be shown as a flag image rather than plain
        // text.
        adapter.setViewBinder(new LearningListViewBinder(this));

        // Requires the view to exist, so this must only run after onCreateView has returned.
        ListView lstView = (ListView) getView().findViewById(R.id.learninglist_listview_main);
        // The previous region's cursor is closed before its adapter is replaced.
        if (lstView.getAdapter() != null) ((SimpleCursorAdapter) lstView.getAdapter()).changeCursor(null);
        lstView.setAdapter(adapter);
        lstView.setOnItemClickListener(new LearningListItemClickListener(this));
    }


    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The host activity must implement CountrySelectListener; any other host fails here at
            // attach time.
            listener = (CountrySelectListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString()
                    + " must implement CountrySelectListener interface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_learning_list, container, false);
    }
}
