/*
 * Checks, under Robolectric, that a BaseViewModel bound to a BaseVMActivity turns its UI status's
 * loading flag on with showWait and off with hideWait. The nested Screen gets the model from a
 * ViewModelProvider in onCreate and binds it. The test then runs the activity through setup, calls
 * the model directly and drains the main looper before each read, so that any updates posted there
 * have arrived.
 */
package com.mibelio.ntt.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseViewModelTest {

    /** A screen on BaseVMActivity whose view model it observes, as viewModelOf binds it. */
    public static class Screen extends BaseVMActivity {
        BaseViewModel vm;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The model is requested after super.onCreate, so it is scoped to this activity and is
            // the same instance the test reads through the vm field.
            vm = new ViewModelProvider(this).get(BaseViewModel.class);
            bindVmToActivity(vm);
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected View initContentView() {
            return new FrameLayout(this);
        }

        @Override
        protected void loadView() {
        }
    }

    @Test
    public void aFreshViewModelShowsAndHidesItsWaitToTheScreenObservingIt() {
        ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class).setup();
        BaseViewModel vm = screen.get().vm;
        vm.showWait();
        // Runs whatever the call posted to the main looper before the status value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(vm.getUiStatus().getValue().getShowLoading());
        vm.hideWait();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(vm.getUiStatus().getValue().getShowLoading());
        // Ends the lifecycle so the activity and its binding to the model do not outlive the test.
        screen.pause().stop().destroy();
    }
}
