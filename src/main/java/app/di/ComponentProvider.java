package app.di;

import app.alerts.TimerViewModel;
import app.alerts.ui.AlertsViewModel;
import app.alerts.ui.AlertsViewModel2;
import app.alerts3.HeartbeatStore;
import app.cache2.PriceCache;
import app.cycle.CycleViewModel;
import app.cycle.IndicatorViewModel;
import app.flow.PasscodeViewModel;
import app.flow.ProxyViewModel;
import app.flow.SettingsViewModel;
import app.flow.StoreViewModel;
import app.indicators.StackSelectionController;
import app.market.AlertRepository;
import app.market.BlockConstants;
import app.market.ChainConstants;
import app.market.FeeConstants;
import app.market.IndicatorRepository;
import app.market.MarketDataRepository;
import app.market.NetworkCompanionHolder;
import app.market.RateConstants;
import app.market.SourceCompanionHolder;
import app.market.WalletConnectService;
import app.net.CertPinStore;
import app.net.TorAppChecker;
import app.velvadex.WidgetConfigViewModel;
import app.velvadex.WidgetViewModel;
import app.settings.ClockPreferences;
import app.settings.EmailVerificationStore;
import app.settings.EndpointOverridesReader;
import app.settings.IpAddressExtractor;
import app.settings.ProxySettingsLoader;
import app.settings.QuietHoursRepository;
import app.settings.TlsHandshakeResolver;
import app.settings.WidgetConfigLoader;
import app.settings.WidgetDisplayPrefs;
import app.today.TodayViewModel;
import app.ui.NetworkViewModel;
import app.wallet.StackViewModel;
import app.wallet.WatchViewModel;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import emailverify.EmailVerifyViewModel;
import java.time.Clock;
import di.providers.Provider;
import m9.AuthRepository;
import ma.AppStore;

/**
 * Each instance builds exactly one view model, chosen by the index fixed at construction. Every
 * call to get() creates a new instance from the application component's current dependencies.
 */
public final class ComponentProvider implements Provider {
   public final ApplicationComponentImpl component;
   public final ViewModelComponent2 viewModel;
   public final int index;

   /**
    * The index must be one of the values 0 to 16 handled in get(). ViewModelComponent2 assigns
    * each index once, and each case below must stay in step with that assignment.
    */
   public ComponentProvider(ApplicationComponentImpl component, ViewModelComponent2 viewModel, int index) {
      this.component = component;
      this.viewModel = viewModel;
      this.index = index;
   }

   @Override
   public final Object get() {
      // Fields are copied to locals once, so every case reads the same component and owner.
      ViewModelComponent2 viewModel = this.viewModel;
      ApplicationComponentImpl component = this.component;
      int index = this.index;
      switch (index) {
         case 0:
            // Each dependency provider returns Object and is cast here. A binding of the wrong
            // type fails with ClassCastException when the view model is created.
            return new AlertsViewModel((AlertRepository)component.alertRepository.get(), (BlockConstants)component.blockConstants.get());
         case 1:
            return new AlertsViewModel2((AlertRepository)component.alertRepository.get(), (QuietHoursRepository)component.quietHoursRepository.get(), (HeartbeatStore)component.heartbeatStore.get());
         case 2:
            return new TimerViewModel((ClockPreferences)component.clockPreferences.get(), (Clock)component.clock.get());
         case 3:
            // Only indices 3, 14 and 15 receive the SavedStateHandle of the owning view-model
            // component. Their state is therefore tied to that component.
            return new IndicatorViewModel((IndicatorRepository)component.indicatorRepository.get(), viewModel.owner);
         case 4:
            return new CycleViewModel((IndicatorRepository)component.indicatorRepository.get());
         case 5:
            return new EmailVerifyViewModel((AuthRepository)component.authRepository.get(), (EmailVerificationStore)component.emailVerificationStore.get(), (Clock)component.clock.get());
         case 6:
            return new StoreViewModel((EndpointOverridesReader)component.endpointOverridesReader.get(), (TlsHandshakeResolver)component.tlsHandshakeResolver.get(), (CertPinStore)component.certPinStore.get());
         case 7:
            // The Context comes from the context module each time instead of a stored provider
            // field.
            return new SettingsViewModel((WidgetDisplayPrefs)component.widgetDisplayPrefs.get(), (BlockConstants)component.blockConstants.get(), (ChainConstants)component.chainConstants.get(), (RateConstants)component.rateConstants.get(), (PriceCache)component.priceCache.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
         case 8:
            return new NetworkViewModel((SourceCompanionHolder)component.sourceCompanionHolder.get(), (NetworkCompanionHolder)component.networkCompanionHolder.get());
         case 9:
            return new StackSelectionController((ClockPreferences)component.clockPreferences.get());
         case 10:
            return new PasscodeViewModel((ClockPreferences)component.clockPreferences.get());
         case 11:
            return new StackViewModel((WalletConnectService)component.walletConnectService.get(), (BlockConstants)component.blockConstants.get(), (AppStore)component.appStore.get(), (EmailVerificationStore)component.emailVerificationStore.get());
         case 12:
            return new TodayViewModel((ChainConstants)component.chainConstants.get(), (RateConstants)component.rateConstants.get(), (SourceCompanionHolder)component.sourceCompanionHolder.get(), (MarketDataRepository)component.marketDataRepository.get(), (FeeConstants)component.feeConstants.get(), (WidgetDisplayPrefs)component.widgetDisplayPrefs.get(), (TorAppChecker)component.torAppChecker.get());
         case 13:
            return new ProxyViewModel((ProxySettingsLoader)component.proxySettingsLoader.get(), (IpAddressExtractor)component.ipAddressExtractor.get(), (TorAppChecker)component.torAppChecker.get());
         case 14:
            return new WatchViewModel((WalletConnectService)component.walletConnectService.get(), (AppStore)component.appStore.get(), (EmailVerificationStore)component.emailVerificationStore.get(), viewModel.owner);
         case 15:
            return new WidgetConfigViewModel((WidgetConfigLoader)component.widgetConfigLoader.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), viewModel.owner);
         case 16:
            return new WidgetViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
         default:
            // This is reached only by an index outside 0 to 16. The offending index becomes the
            // error message.
            throw new AssertionError(index);
      }
   }
}
