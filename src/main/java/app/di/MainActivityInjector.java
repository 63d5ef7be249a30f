package app.di;

import app.settings.CompletionStore;
import app.settings.LastSeenVersionStore;

import dagger.hilt.internal.UnsafeCasts;

import space.cairn.MainActivity;

/**
 * Injects MainActivity's fields from the application component the first time a() runs.
 */
public final class MainActivityInjector implements e.b_2 {
   public final MainActivity activity;

   public MainActivityInjector(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void a(c.o_2 context) {
      MainActivity activity = this.activity;
      // The flag is set before the stores are fetched, so repeated calls return without injecting
      // again.
      if(!activity.injected) {
         activity.injected = true;
         MainActivityGeneratedInjector injector = (MainActivityGeneratedInjector)activity.generatedComponent();
         MainActivity injectedActivity = (MainActivity)UnsafeCasts.unsafeCast(activity);
         ApplicationComponentImpl applicationComponent = ((ActivityComponentImpl)injector).applicationComponent;
         injectedActivity.viewModel = (CompletionStore)applicationComponent.completionStore.get();
         injectedActivity.navigator = (LastSeenVersionStore)applicationComponent.lastSeenVersionStore.get();
      }

   }
}
