/*
 * Hosts the three account pages in a ViewPager: login at index 0, registration at 1 and password
 * reset at 2. The children move between pages with relative steps on this pager. The adapter and
 * page listener are set up again on each onStart. pagerIndex, inherited from PagerFragment,
 * records the selected page and is applied again at the end of onStart. This way a restart returns
 * to the page the user last reached.
 */
package hu.telvirio.bookrkids.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import hu.telvirio.bookrkids.R;
import hu.renvilio.bookrcore2.log.LogManager;
import hu.renvilio.bookrcore2.ui.fragment.base.PagerFragment;

public class LoginNavFragment extends PagerFragment {

    private ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_nav, container, false);

        pager = rootView.findViewById(R.id.content);
        // swallow touches so the pages can only be changed from code
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true consumes every touch event.
                return true;
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The child fragment manager makes the three pages children of this fragment, so their
        // lifecycle follows it.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Stays null only for a position outside 0 to 2; getCount keeps the pager from
                // asking for one.
                Fragment target = null;

                switch (position) {
                    case 0:
                        target = new LoginFragment();
                        Bundle arg = new Bundle();
                        arg.putString("param1", "");
                        arg.putString("param2", "");
                        target.setArguments(arg);
                        break;
                    case 1:
                        target = new RegisterFragment();
                        target.setArguments(new Bundle());
                        break;
                    case 2:
                        target = new ForgotPasswordFragment();
                        target.setArguments(new Bundle());
                        break;
                }
                // Logs each page the adapter creates, with its position.
                LogManager.getInstance().logVerbose("LoginNavFragment", "getItem: "+position+" - "+target);

                return target;
            }

            @Override
            public int getCount() {
                // Must match the number of cases in getItem; a larger count would let the pager
                // ask for a null page.
                return 3;
            }
        });

        // The listener of an earlier start is dropped, so one listener follows the pages.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Only a selection updates the stored index; scrolling callbacks are left empty.
                pagerIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // Returns to the stored page after the new adapter is set; before any selection this is
        // the inherited field's starting value.
        pager.setCurrentItem(pagerIndex);
    }
}
