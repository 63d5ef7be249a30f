/*
 * Creates view models on demand for the view model component. Each provider holds an index, and
 * get builds a fresh instance of the class tied to that index, pulling shared dependencies from
 * the application component's provider fields. Three cases also receive the SavedStateHandle held
 * by ViewModelComponent2, and three receive the application Context from the context module. The
 * indices must match those ViewModelComponent2 assigns when it creates its providers; an unknown
 * index fails with AssertionError, and one case builds its class by reflection through make.
 */
package app.di;

import app.alerts.TimerViewModel;
import app.alerts.ui.AlertsViewModel;
import app.alerts.ui.AlertsViewModel2;
import app.alerts3.HeartbeatStore;
import app.cycle.CycleViewModel;
import app.cycle.IndicatorViewModel;
import app.flow.PasscodeViewModel;
import app.flow.ProxyViewModel;
import app.flow.SettingsViewModel;
import app.flow.StoreViewModel;
import app.market.AlertRepository;
import app.market.BlockConstants;
import app.market.ChainConstants;
import app.market.FeeConstants;
import app.market.NetworkCompanionHolder;
import app.market.NewsRepository;
import app.market.RateConstants;
import app.market.SentimentRepository;
import app.market.SourceCompanionHolder;
import app.market.WalletConnectService;
import app.net.CertPinStore;
import app.net.TorAppChecker;
import app.velvadex.WidgetConfigViewModel;
import app.today.TodayViewModel;
import app.ui.NetworkViewModel;
import app.settings.ClockPreferences;
import app.settings.EmailVerificationStore;
import app.settings.EndpointOverridesReader;
import app.settings.ProxySettingsLoader;
import app.settings.ProxyTester;
import app.settings.QuietHoursRepository;
import app.settings.TlsHandshakeResolver;
import app.settings.WidgetConfigStore;
import app.settings.WidgetDisplayPrefs;
import app.wallet.StackViewModel;
import app.wallet.WatchViewModel;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import app.sync.SyncCoordinator;
import dagger.internal.Provider;
import java.time.Clock;
import app.auth.AuthRepository;
import app.core.AppState;

public final class ComponentProvider implements Provider {
   /**
    * This is the source of every shared dependency; its provider fields are read again on each
    * get, and nothing is cached here.
    */
   public final ApplicationComponentImpl component;
   /**
    * Gives access to the SavedStateHandle owner for the cases that need it.
    */
   public final ViewModelComponent2 viewModel;
   /**
    * Fixed at construction, it selects the switch case, so 0 to 16 are the only values that build
    * anything.
    */
   public final int index;

   public ComponentProvider(ApplicationComponentImpl component, ViewModelComponent2 viewModel, int index) {
      this.component = component;
      this.viewModel = viewModel;
      this.index = index;
   }

   @Override
   public final Object get() {
      ViewModelComponent2 viewModel = this.viewModel;
      ApplicationComponentImpl component = this.component;
      int index = this.index;
      // Each call constructs a new object; whether a dependency obtained through a provider is
      // shared depends on that provider.
      switch (index) {
         case 0:
            return new AlertsViewModel((AlertRepository)component.provider25.get(), (BlockConstants)component.provider61.get());
         case 1:
            return new AlertsViewModel2((AlertRepository)component.provider25.get(), (QuietHoursRepository)component.provider69.get(), (HeartbeatStore)component.provider2.get());
         case 2:
            return new TimerViewModel((ClockPreferences)component.provider80.get(), (Clock)component.provider13.get());
         case 3:
            // IndicatorViewModel, WatchViewModel and WidgetConfigViewModel also receive the
            // per-view-model SavedStateHandle.
            return new IndicatorViewModel((SentimentRepository)component.provider51.get(), viewModel.owner);
         case 4:
            return new CycleViewModel((SentimentRepository)component.provider51.get());
         case 5:
            return new emailverify.EmailVerifyViewModel((AuthRepository)component.provider73.get(), (EmailVerificationStore)component.provider72.get(), (Clock)component.provider13.get());
         case 6:
            return new StoreViewModel((EndpointOverridesReader)component.provider16.get(), (TlsHandshakeResolver)component.provider81.get(), (CertPinStore)component.provider11.get());
         case 7:
            // The Context is obtained from the context module on each call, as in cases 15 and 16.
            return new SettingsViewModel((WidgetDisplayPrefs)component.provider54.get(), (BlockConstants)component.provider61.get(), (ChainConstants)component.provider37.get(), (RateConstants)component.provider57.get(), (SyncCoordinator)component.provider83.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
         case 8:
            return new NetworkViewModel((SourceCompanionHolder)component.provider41.get(), (NetworkCompanionHolder)component.provider4.get());
         case 9:
            // This class is built by name rather than with new, so a failure to load or construct
            // it surfaces as an IllegalStateException from make.
            return make("app.indicators.StackSelectionController", (ClockPreferences)component.provider80.get());
         case 10:
            return new PasscodeViewModel((ClockPreferences)component.provider80.get());
         case 11:
            return new StackViewModel((WalletConnectService)component.provider76.get(), (BlockConstants)component.provider61.get(), (AppState)component.provider84.get(), (EmailVerificationStore)component.provider72.get());
         case 12:
            return new TodayViewModel((ChainConstants)component.provider37.get(), (RateConstants)component.provider57.get(), (SourceCompanionHolder)component.provider41.get(), (NewsRepository)component.provider48.get(), (FeeConstants)component.provider33.get(), (WidgetDisplayPrefs)component.provider54.get(), (TorAppChecker)component.provider85.get());
         case 13:
            return new ProxyViewModel((ProxySettingsLoader)component.provider14.get(), (ProxyTester)component.provider86.get(), (TorAppChecker)component.provider85.get());
         case 14:
            return new WatchViewModel((WalletConnectService)component.provider76.get(), (AppState)component.provider84.get(), (EmailVerificationStore)component.provider72.get(), viewModel.owner);
         case 15:
            return new WidgetConfigViewModel((WidgetConfigStore)component.provider87.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), viewModel.owner);
         case 16:
            return new app.velvadex.WidgetViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
         default:
            // Any index outside 0 to 16, for example 17, ends here, with the index as the detail
            // message.
            throw new AssertionError(index);
      }
   }

   /**
    * Builds a ViewModel whose class is not in the build yet (it joins with its screen): by name,
    * with the arguments its constructor takes. Once the class builds, its case names it.
    */
   private static Object make(String className, Object... args) {
      try {
         // Takes the first entry of getConstructors(), which lists only public constructors, in no
         // order the platform promises, so the class should expose exactly one, and the arguments
         // must fit it. An argument mismatch raises IllegalArgumentException, and a class with no
         // public constructor raises ArrayIndexOutOfBoundsException; neither is caught below.
         return Class.forName(className).getConstructors()[0].newInstance(args);
      } catch (ReflectiveOperationException e) {
         // Class-not-found, access and instantiation errors, and exceptions thrown inside the
         // constructor (wrapped as InvocationTargetException), all become this
         // IllegalStateException with the cause kept.
         throw new IllegalStateException(className + " is not in this build", e);
      }
   }
}
