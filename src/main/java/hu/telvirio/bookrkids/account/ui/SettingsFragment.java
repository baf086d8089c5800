/*
 * Hosts the settings screen: a menu whose children are tagged with their index, and a holder into
 * which onClick swaps the page for the chosen index. onCreateView wires the menu, selects item 0,
 * then replays the inherited menuIndex so that a requested page wins. While the fragment is
 * started, bus events about login and user changes relabel item 1 and re-select it, so the login
 * or profile page matches the session. Item 3 also counts quick taps to decide whether the play
 * settings page shows developer options.
 */
package hu.telvirio.bookrkids.account.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.R;
import hu.telvirio.bookrkids.events.LoginEvent;
import hu.telvirio.bookrkids.events.ShowLoginEvent;
import hu.telvirio.bookrkids.events.UserChangedEvent;
import hu.renvilio.bookrcore2.log.LogManager;
import hu.renvilio.bookrcore2.ui.fragment.base.MenuPagerFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends MenuPagerFragment implements View.OnClickListener
{

	/**
	 * Number of item 3 taps in the current burst; the delayed reset zeroes it, and so does any tap
	 * on another item.
	 */
	private int tapCount;
	/**
	 * Main-thread handler holding the one pending reset of tapCount; it is replaced on every item
	 * 3 tap.
	 */
	private Handler tapResetHandler;

	/**
	 * Delivered on the main thread, and only between onStart and onStop while the fragment is
	 * registered.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleLoginEvent(LoginEvent e)
	{
		LogManager.getInstance().logVerbose("SETTINGS", "LoginEvent");
		// Relabels item 1 first, then re-selects it so the holder shows the profile page when the
		// user is now logged in.
		refreshLoginLabel(getView());
		onClick(((ViewGroup) getView().findViewById(R.id.settings_menu)).getChildAt(1));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleShowLoginEvent(ShowLoginEvent e)
	{
		LogManager.getInstance().logVerbose("SETTINGS", "ShowLoginEvent");
		// Re-selecting item 1 shows the login pages when logged out, or the profile when logged
		// in.
		onClick(((ViewGroup) getView().findViewById(R.id.settings_menu)).getChildAt(1));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleUserChangedEvent(UserChangedEvent e)
	{
		LogManager.getInstance().logVerbose("SETTINGS", "UserChangedEvent");
		refreshLoginLabel(getView());
		// After logout or registration item 1 shows the page that matches the new login state.
		onClick(((ViewGroup) getView().findViewById(R.id.settings_menu)).getChildAt(1));
	}

	@Override
	public void onClick(View v)
	{
		Fragment f = null;
		Bundle b = null;
		// Each click gets one transaction; each case replaces whatever sits in the holder, and a
		// tag outside 0 to 5 commits it empty, leaving the current page.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

		// Any item other than 3 breaks the tap burst; the tag is an Integer, so equals(3) compares
		// boxed values.
		if (!v.getTag().equals(3))
			tapCount = 0;
		// Stored in the inherited menuIndex, which onCreateView replays when the view is rebuilt.
		menuIndex = (Integer) v.getTag();
		switch (menuIndex)
		{

			case 0:
				f = new SubscribeFragment();
				b = new Bundle();
				f.setArguments(b);
				transaction.replace(R.id.fragmentholder, f);
				break;

			case 1:
				// The page is chosen at click time from the core's login state, so the same item
				// leads to two different pages.
				if (App.getInstance().getCore().isLoggedIn())
				{
					f = new ProfileFragment();
					b = new Bundle();
					b.putString("param1", "");
					b.putString("param2", "");
					f.setArguments(b);
					transaction.replace(R.id.fragmentholder, f);
				}
				else
				{
					f = new LoginNavFragment();
					b = new Bundle();
					// LoginNavFragment reads its page under PagerFragment's key.
					b.putInt("ARG_PAGER_INDEX", loginPagerIndex);
					f.setArguments(b);
					transaction.replace(R.id.fragmentholder, f);
				}
				break;

			case 2:

				f = new StorageFragment();
				b = new Bundle();
				f.setArguments(b);
				transaction.replace(R.id.fragmentholder, f);
				break;

			case 3:

				// taps counted within 500 ms of each other; five of them reveal the developer options
				if (tapResetHandler != null)
				{
					// Drops the earlier pending reset so only one is queued at a time.
					tapResetHandler.removeCallbacksAndMessages(null);
					tapResetHandler = null;
				}
				// Example: five taps, each under 500 ms after the last, give tapCount 1, 2, 3, 4,
				// 5, and the fifth page is built with developer options visible; a gap of 500 ms
				// or more lets the runnable zero the count first.
				tapCount++;
				tapResetHandler = new Handler(Looper.getMainLooper());
				tapResetHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						tapCount = 0;
					}
				}, 500);

				// A fresh page is built on each tap, so its developer option flag reflects the
				// count reached by this tap.
				f = new PlaySettingsFragment();
				b = new Bundle();
				f.setArguments(b);
				((PlaySettingsFragment) f).setDevModeVisible(tapCount >= 5);

				transaction.replace(R.id.fragmentholder, f);
				break;
			case 4:
				f = new LanguageFragment();
				b = new Bundle();
				b.putString("param1","");
				b.putString("param2","");
				f.setArguments(b);
				transaction.replace(R.id.fragmentholder, f);
				break;
			case 5:
				f = new HelpFragment();
				b = new Bundle();
				b.putString("param1", "");
				b.putString("param2", "");
				f.setArguments(b);
				transaction.replace(R.id.fragmentholder, f);
				break;
		}
		// commitAllowingStateLoss lets the swap go through even after the host's state was saved,
		// where commit would throw.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
		// Kept aside, since selecting item 0 in the loop below sets menuIndex to 0.
		int selectedIndex = menuIndex;
		ViewGroup menu = rootView.findViewById(R.id.settings_menu);
		for (int i = 0; i < menu.getChildCount(); i++)
		{
			View v = menu.getChildAt(i);
			v.setOnClickListener(this);
			// Tags are child positions, which the switch in onClick maps to pages; item 1 must be
			// the TextView that refreshLoginLabel relabels.
			v.setTag(i);
			if (i == 0)
			{
				// Selects item 0 as a default while the loop keeps wiring the other items.
				onClick(v);
			}
		}
		refreshLoginLabel(rootView);
		// A bare view tagged with the requested menuIndex replays that selection, so it wins over
		// the item 0 selected in the loop.
		View v = new View(inflater.getContext());
		v.setTag(selectedIndex);
		onClick(v);
		return rootView;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Registered only while started, so the bus handlers never fire on a stopped fragment.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop()
	{
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	private void refreshLoginLabel(View rootView)
	{
		// The bus handlers pass getView(), which is null when no view exists.
		if (rootView != null)
		{
			ViewGroup menu = rootView.findViewById(R.id.settings_menu);
			TextView loginItem = (TextView) menu.getChildAt(1);
			if (App.getInstance().getCore().isLoggedIn())
			{
				loginItem.setText(App.getInstance().getCore().getTranslation("SETTINGS_MENU_PROFIL"));
			}
			else
			{
				loginItem.setText(App.getInstance().getCore().getTranslation("SETTINGS_MENU_LOGIN"));
			}
		}
	}
}
