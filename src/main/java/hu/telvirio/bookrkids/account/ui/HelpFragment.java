/*
 * Shows the help screen as two scrolling lists built from the core's FAQ vector, which is read
 * once when the view is created. The question list shows titles. The answer list shows the app's
 * version text in row 0 and each answer one row below its question. A click on a question scrolls
 * the answer list to the matching row by adding one to the position. Both adapters build plain
 * text views with the same style and padding, and they reuse recycled views.
 */
package hu.telvirio.bookrkids.account.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.R;
import hu.renvilio.bookrcore2.FAQItemPointerVector;
import hu.renvilio.bookrcore2.ui.fragment.base.BaseFragment;

public class HelpFragment extends BaseFragment {
    private ListView questionList;
    private ListView answerList;
    /**
     * Shared by both adapters; their counts and items come from it, so it must be set before
     * either list draws.
     */
    private FAQItemPointerVector questions;

    public HelpFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_help, container, false);

        questions = App.getInstance().getCore().getFAQ();


        questionList = v.findViewById(R.id.list_questions);
        questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Answers are offset by the version row, so question p maps to answer row p+1;
                // with 3 questions the answer list has 4 rows, and clicking question 2 scrolls to
                // row 3 because 4 > 3.
                if(answerList.getCount()>position+1)answerList.smoothScrollToPosition(position + 1);
            }
        });
        // Removing the divider lets the rows read as continuous text.
        questionList.setDivider(null);
        questionList.setAdapter(new BaseAdapter(){

            @Override
            public int getCount() {
                return questions.size();
            }

            @Override
            public Object getItem(int position) {
                return questions.get(position).getTitle();
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView ret;
                if(convertView == null) {
                    ret = new TextView(parent.getContext());
                    // The setTextAppearance(int) form exists only from API level 23 (M); older
                    // devices need the form that takes a Context.
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
                        ret.setTextAppearance(parent.getContext(), R.style.settings_text_small);
                    } else {
                        ret.setTextAppearance(R.style.settings_text_small);
                    }
                    // Padding is 5 dp in pixels: at a density of 2.0 that is 10 px on every side.
                    // Without a context it falls back to -1.
                    int padding = (int) (parent!=null && parent.getContext()!=null ? parent.getContext().getResources().getDisplayMetrics().density*5f:-1f);
                    ret.setPadding(padding, padding, padding, padding);
                } else {
                    // A recycled row keeps its style and padding, so only the text is set again
                    // below.
                    ret = (TextView) convertView;
                }
                ret.setText((String)getItem(position));
                return ret;
            }
        });

        answerList = v.findViewById(R.id.list_answers);
        answerList.setDivider(null);
        answerList.setAdapter(new BaseAdapter(){

            @Override
            public int getCount() {
                // One row more than there are questions, for the version line at the top.
                return questions.size()+1;
            }

            @Override
            public Object getItem(int position) {
                if(position == 0)return getVersionText();
                // Shifts back by one to undo the version row, so row 1 shows the answer to
                // question 0.
                return questions.get(position-1).getContent();
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView ret;
                if(convertView == null) {
                    ret = new TextView(parent.getContext());
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
                        ret.setTextAppearance(parent.getContext(), R.style.settings_text_small);
                    } else {
                        ret.setTextAppearance(R.style.settings_text_small);
                    }
                    int padding = (int) (parent!=null && parent.getContext()!=null ? parent.getContext().getResources().getDisplayMetrics().density*5f:-1f);
                    ret.setPadding(padding, padding, padding, padding);
                } else {
                    ret = (TextView) convertView;
                }
                ret.setText((String)getItem(position));
                return ret;
            }
        });


        return v;
    }

    /**
     * Builds "v", the version name, "+" and the version code from the package manager's record for
     * this app's own package; if the lookup fails the text stays empty.
     */
    private String getVersionText(){
        String v = "";
        try {
            PackageInfo pinfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            v = "v" + pinfo.versionName + "+" + pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return v;
    }
}
