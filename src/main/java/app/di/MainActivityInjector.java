/*
 * Fills MainActivity's onboardingStore and releaseNotesStore fields from the application
 * component's providers when the activity first gets a context.
 */
package app.di;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.settings.CompletionStore;
import app.settings.LastSeenVersionStore;

import dagger.hilt.internal.UnsafeCasts;

import space.cairn.MainActivity;

/**
 * Injects MainActivity's fields from the application component the first time a context is available.
 */
public final class MainActivityInjector implements OnContextAvailableListener {
   public final MainActivity activity;

   public MainActivityInjector(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      MainActivity activity = this.activity;
      // The injected flag is set before any field is assigned, so later context callbacks do
      // nothing and the fields are assigned only once.
      if(!activity.injected) {
         activity.injected = true;
         MainActivityGeneratedInjector injector = (MainActivityGeneratedInjector)activity.generatedComponent();
         MainActivity injectedActivity = (MainActivity)UnsafeCasts.unsafeCast(activity);
         // Reaches the application component through the activity component and relies on
         // generatedComponent() returning an ActivityComponentImpl; any other type throws
         // ClassCastException.
         ApplicationComponentImpl applicationComponent = ((ActivityComponentImpl)injector).applicationComponent;
         injectedActivity.onboardingStore = (CompletionStore)applicationComponent.provider77.get();
         injectedActivity.releaseNotesStore = (LastSeenVersionStore)applicationComponent.provider79.get();
      }

   }
}
