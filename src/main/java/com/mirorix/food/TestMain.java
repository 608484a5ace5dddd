/*
 * Entry screen that only bootstraps the app: it registers itself and a new MainController with
 * AppContext, then opens MenuActivity and finishes itself.
 */
package com.mirorix.food;

import android.content.Intent;
import android.os.Bundle;

import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.game.MainController;
import com.mirorix.game.screen.LayoutScreenActivity;
import com.mirorix.game.screen.MenuActivity;

public class TestMain extends LayoutScreenActivity {

    public TestMain() {
        super((short) -2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppContext.setActivity(this);
        // The activity is set first because the controller's constructor starts a TimeSyncThread,
        // whose network check reads AppContext.getActivity().
        AppContext.setController(new MainController());

        launchMenu();
    }

    private void launchMenu() {
        startActivity(new Intent(this, MenuActivity.class));
        finish();
    }
}
