/*
 * Holds the settings for pushing one fragment and writes them into a caller's FragmentTransaction:
 * apply sets the animations, adds a back stack entry and adds the fragment to the container, and
 * the caller commits. setFragment and setContainerId must come before apply.
 */
package hu.renvilio.bookrcore2.app;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import hu.renvilio.bookrcore2.ui.fragment.CoreFragment;

public class FragmentNavigator {

    private boolean isRoot;
    private int containerId;
    CoreFragment fragment;
    /**
     * Animation resource ids in setAnimations order (enter, exit, popEnter, popExit); 0 means no
     * animation for that step.
     */
    private int[] animations ={0,0,0,0};

    public boolean isRoot() {
        return isRoot;
    }

    public void setFragment(@NonNull CoreFragment fragment){
        this.fragment = fragment;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setRoot(boolean root) {
        isRoot = root;
    }

    public void setAnimations(int enter, int exit, int popEnter, int popExit){
        animations = new int[]{enter, exit, popEnter, popExit};
    }

    @NonNull
    public FragmentTransaction apply(@NonNull FragmentTransaction transaction){

        transaction.setCustomAnimations(animations[0], animations[1], animations[2], animations[3]);
        transaction.addToBackStack(isRoot? "ANDROIDBASE_FRAGMENT_NAME_ROOT" :fragment.getClass().getName());
        transaction.add(containerId, fragment);


        return transaction;
    }
}
