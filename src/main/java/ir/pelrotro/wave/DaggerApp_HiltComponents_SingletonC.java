/*
 * Builds the app's Hilt dependency graph: a root component that owns one Room database, its DAOs,
 * the Parser and a debug seeder, with child components for retained activity state, services,
 * activities, fragments, views and view models. Each child keeps references to its ancestors and
 * reads their scoped providers; the root holds no reference to any child. Scoped objects sit
 * behind DoubleCheck, so the first get() builds them and later calls reuse them, while
 * repositories and view models are unscoped and built fresh on each request. Objects are picked by
 * integer ids in SwitchingProvider switches, and each provider field must be given the id whose
 * case builds its type. Control starts at builder().build(), and from then on the root's entry
 * points and builders hand out everything else.
 */
package ir.pelrotro.wave;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.pelrotro.wave.Other.IncomingSms;
import ir.pelrotro.wave.Other.IncomingSms_MembersInjector;
import ir.pelrotro.wave.PayWebPart.activity.NativeLoginActivity;
import ir.pelrotro.wave.PayWebPart.activity.NativeLoginViewModel;
import ir.pelrotro.wave.PayWebPart.activity.NativeLoginViewModel_HiltModules;
import ir.pelrotro.wave.PayWebPart.activity.NativeLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.PayWebPart.activity.NativeLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.activity.ExcelPickerActivity;
import ir.pelrotro.wave.compose.activity.ExcelPickerActivity_MembersInjector;
import ir.pelrotro.wave.compose.activity.MainComposeActivity;
import ir.pelrotro.wave.compose.database.AnyTransactionDbDAO;
import ir.pelrotro.wave.compose.database.BankSmsDbDAO;
import ir.pelrotro.wave.compose.database.BudgetDbDAO;
import ir.pelrotro.wave.compose.database.CardDbDAO;
import ir.pelrotro.wave.compose.database.CategoryDAO;
import ir.pelrotro.wave.compose.database.CustomerDbDAO;
import ir.pelrotro.wave.compose.database.EventDbDAO;
import ir.pelrotro.wave.compose.database.InoutDbDAO;
import ir.pelrotro.wave.compose.database.InvoiceDbDAO;
import ir.pelrotro.wave.compose.database.InvoiceV2DbDAO;
import ir.pelrotro.wave.compose.database.LoanDbDAO;
import ir.pelrotro.wave.compose.database.NoteDbDAO;
import ir.pelrotro.wave.compose.database.OtherReportDAO;
import ir.pelrotro.wave.compose.database.PersonalLoanDbDAO;
import ir.pelrotro.wave.compose.database.PersonalTransactionDbDAO;
import ir.pelrotro.wave.compose.database.ProductDbDAO;
import ir.pelrotro.wave.compose.database.ProductUnitDAO;
import ir.pelrotro.wave.compose.database.ReceiveDbDAO;
import ir.pelrotro.wave.compose.database.RoomDatabase;
import ir.pelrotro.wave.compose.di.AppModule_ProvideAnyTransactionDaoFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvideAppDatabaseFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvideBankSmsDaoFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvideBudgetDaoFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvideCardsDaoFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvideCatsDaoFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvideCustomersDaoFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvideEventsDaoFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvideInoutDaoFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvideInvoiceDaoFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvideInvoiceV2DaoFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvideLoansDaoFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvideNotesDaoFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvideOtherReportDaoFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvideParserFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvidePersonalLoansDaoFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvidePersonalTransactionDaoFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvideProductDaoFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvideProductUnitDaoFactory;
import ir.pelrotro.wave.compose.di.AppModule_ProvideReceiveDaoFactory;
import ir.pelrotro.wave.compose.repository.BankNumberRepository;
import ir.pelrotro.wave.compose.repository.InitRepository;
import ir.pelrotro.wave.compose.repository.PurchaseRepository;
import ir.pelrotro.wave.compose.repository.SmsPanelRepository;
import ir.pelrotro.wave.compose.repository.UserRepository;
import ir.pelrotro.wave.compose.repository.UtilRepository;
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository;
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository;
import ir.pelrotro.wave.compose.roomRepository.BudgetRepository;
import ir.pelrotro.wave.compose.roomRepository.CardRepository;
import ir.pelrotro.wave.compose.roomRepository.CatRepository;
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository;
import ir.pelrotro.wave.compose.roomRepository.EventRepository;
import ir.pelrotro.wave.compose.roomRepository.InoutRepository;
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository;
import ir.pelrotro.wave.compose.roomRepository.LoanRepository;
import ir.pelrotro.wave.compose.roomRepository.NoteRepository;
import ir.pelrotro.wave.compose.roomRepository.OtherReportRepository;
import ir.pelrotro.wave.compose.roomRepository.PersonalLoanRepository;
import ir.pelrotro.wave.compose.roomRepository.PersonalTransactionRepository;
import ir.pelrotro.wave.compose.roomRepository.ProductRepository;
import ir.pelrotro.wave.compose.roomRepository.ProductUnitRepository;
import ir.pelrotro.wave.compose.roomRepository.ReceiveRepository;
import ir.pelrotro.wave.compose.screen.business.CustomerListScreenVM;
import ir.pelrotro.wave.compose.screen.business.CustomerListScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.CustomerListScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.CustomerListScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EditEntryExitProductVM;
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EditEntryExitProductVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EditEntryExitProductVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EditEntryExitProductVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EntryExitMonthPageVM;
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EntryExitMonthPageVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EntryExitMonthPageVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EntryExitMonthPageVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EntryExitProductVM;
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EntryExitProductVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EntryExitProductVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EntryExitProductVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.customerScreen.AddCustomerVM;
import ir.pelrotro.wave.compose.screen.business.customerScreen.AddCustomerVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.customerScreen.AddCustomerVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.customerScreen.AddCustomerVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.customerScreen.AllCustomersScreenVM;
import ir.pelrotro.wave.compose.screen.business.customerScreen.AllCustomersScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.customerScreen.AllCustomersScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.customerScreen.AllCustomersScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.customerScreen.CustomerDetailScreenVM;
import ir.pelrotro.wave.compose.screen.business.customerScreen.CustomerDetailScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.customerScreen.CustomerDetailScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.customerScreen.CustomerDetailScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.customerScreen.SmsPatternDialogVM;
import ir.pelrotro.wave.compose.screen.business.customerScreen.SmsPatternDialogVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.customerScreen.SmsPatternDialogVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.customerScreen.SmsPatternDialogVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM;
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AllInvoicesScreenVM;
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AllInvoicesScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AllInvoicesScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AllInvoicesScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.InvoiceReceivesScreenVM;
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.InvoiceReceivesScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.InvoiceReceivesScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.InvoiceReceivesScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceRowSheetVM;
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceRowSheetVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceRowSheetVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceRowSheetVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.productScreen.AddNewProductVM;
import ir.pelrotro.wave.compose.screen.business.productScreen.AddNewProductVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.productScreen.AddNewProductVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.productScreen.AddNewProductVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM;
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.productScreen.PrintBarcodeVM;
import ir.pelrotro.wave.compose.screen.business.productScreen.PrintBarcodeVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.productScreen.PrintBarcodeVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.productScreen.PrintBarcodeVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A1ReportVM;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A1ReportVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A1ReportVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A1ReportVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A2ReportVM;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A2ReportVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A2ReportVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A2ReportVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A3ReportVM;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A3ReportVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A3ReportVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A3ReportVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A4ReportVM;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A4ReportVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A4ReportVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A4ReportVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A5ReportVM;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A5ReportVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A5ReportVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.reportScreens.A5ReportVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.reportScreens.InvoiceReportVM;
import ir.pelrotro.wave.compose.screen.business.reportScreens.InvoiceReportVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.reportScreens.InvoiceReportVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.reportScreens.InvoiceReportVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.reportScreens.OtherReportVM;
import ir.pelrotro.wave.compose.screen.business.reportScreens.OtherReportVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.reportScreens.OtherReportVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.reportScreens.OtherReportVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.reportScreens.WarehouseValueVM;
import ir.pelrotro.wave.compose.screen.business.reportScreens.WarehouseValueVM_HiltModules;
import ir.pelrotro.wave.compose.screen.business.reportScreens.WarehouseValueVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.business.reportScreens.WarehouseValueVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.UpgradeScreen.UpgradeScreenVM;
import ir.pelrotro.wave.compose.screen.common.UpgradeScreen.UpgradeScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.UpgradeScreen.UpgradeScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.UpgradeScreen.UpgradeScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.calendarScreen.CalendarScreenVM;
import ir.pelrotro.wave.compose.screen.common.calendarScreen.CalendarScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.calendarScreen.CalendarScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.calendarScreen.CalendarScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.cardsScreen.AddCardPageVM;
import ir.pelrotro.wave.compose.screen.common.cardsScreen.AddCardPageVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.cardsScreen.AddCardPageVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.cardsScreen.AddCardPageVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.cardsScreen.CardsScreenVM;
import ir.pelrotro.wave.compose.screen.common.cardsScreen.CardsScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.cardsScreen.CardsScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.cardsScreen.CardsScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.eventsScreen.EventScreenVM;
import ir.pelrotro.wave.compose.screen.common.eventsScreen.EventScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.eventsScreen.EventScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.eventsScreen.EventScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenVM;
import ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.business.WizardVM;
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.business.WizardVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.business.WizardVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.business.WizardVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut.ShortcutVM;
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut.ShortcutVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut.ShortcutVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut.ShortcutVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.BusinessPageVM;
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.BusinessPageVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.BusinessPageVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.BusinessPageVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.PersonalVM;
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.PersonalVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.PersonalVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.PersonalVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.noteScreen.AddNoteVM;
import ir.pelrotro.wave.compose.screen.common.noteScreen.AddNoteVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.noteScreen.AddNoteVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.noteScreen.AddNoteVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.noteScreen.NotePageVM;
import ir.pelrotro.wave.compose.screen.common.noteScreen.NotePageVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.noteScreen.NotePageVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.noteScreen.NotePageVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.noteScreen.ShareNoteVM;
import ir.pelrotro.wave.compose.screen.common.noteScreen.ShareNoteVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.noteScreen.ShareNoteVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.noteScreen.ShareNoteVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.recivesScreen.AddReceivePageVM;
import ir.pelrotro.wave.compose.screen.common.recivesScreen.AddReceivePageVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.recivesScreen.AddReceivePageVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.recivesScreen.AddReceivePageVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM;
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.recivesScreen.SpendChequePageVM;
import ir.pelrotro.wave.compose.screen.common.recivesScreen.SpendChequePageVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.recivesScreen.SpendChequePageVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.recivesScreen.SpendChequePageVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.settingScreen.DebugDataSeeder;
import ir.pelrotro.wave.compose.screen.common.settingScreen.DevQueryViewModel;
import ir.pelrotro.wave.compose.screen.common.settingScreen.DevQueryViewModel_HiltModules;
import ir.pelrotro.wave.compose.screen.common.settingScreen.DevQueryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.settingScreen.DevQueryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.settingScreen.page.InvoiceSettingPageVM;
import ir.pelrotro.wave.compose.screen.common.settingScreen.page.InvoiceSettingPageVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.settingScreen.page.InvoiceSettingPageVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.settingScreen.page.InvoiceSettingPageVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.settingScreen.page.ProductUnitsManagementVM;
import ir.pelrotro.wave.compose.screen.common.settingScreen.page.ProductUnitsManagementVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.settingScreen.page.ProductUnitsManagementVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.settingScreen.page.ProductUnitsManagementVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.smsScreen.AddBankSmsSheetVM;
import ir.pelrotro.wave.compose.screen.common.smsScreen.AddBankSmsSheetVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.smsScreen.AddBankSmsSheetVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.smsScreen.AddBankSmsSheetVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM;
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM_Factory;
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM_MembersInjector;
import ir.pelrotro.wave.compose.screen.other.MigrateToRoomVM;
import ir.pelrotro.wave.compose.screen.other.MigrateToRoomVM_HiltModules;
import ir.pelrotro.wave.compose.screen.other.MigrateToRoomVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.other.MigrateToRoomVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.AddBudgetPageVM;
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.AddBudgetPageVM_HiltModules;
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.AddBudgetPageVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.AddBudgetPageVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.BudgetTransactionsScreenVM;
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.BudgetTransactionsScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.BudgetTransactionsScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.BudgetTransactionsScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.BudgetsScreenVM;
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.BudgetsScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.BudgetsScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.BudgetsScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.AddTransCatScreenVM;
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.AddTransCatScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.AddTransCatScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.AddTransCatScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.CatReportScreenVM;
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.CatReportScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.CatReportScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.CatReportScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.CategoryScreenVM;
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.CategoryScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.CategoryScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.CategoryScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.AddLoanPageVM;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.AddLoanPageVM_HiltModules;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.AddLoanPageVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.AddLoanPageVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.EditInstallmentPageVM;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.EditInstallmentPageVM_HiltModules;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.EditInstallmentPageVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.EditInstallmentPageVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.InstallmentScreenVM;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.InstallmentScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.InstallmentScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.InstallmentScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.LoanScreenVM;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.LoanScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.LoanScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.LoanScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.PayAllInstallmentPageVM;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.PayAllInstallmentPageVM_HiltModules;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.PayAllInstallmentPageVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.loanScreen.PayAllInstallmentPageVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.AddPInstallmentPageVM;
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.AddPInstallmentPageVM_HiltModules;
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.AddPInstallmentPageVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.AddPInstallmentPageVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.AddPLoanPageVM;
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.AddPLoanPageVM_HiltModules;
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.AddPLoanPageVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.AddPLoanPageVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PInstallmentsPageVM;
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PInstallmentsPageVM_HiltModules;
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PInstallmentsPageVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PInstallmentsPageVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PersonalLoanScreenVM;
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PersonalLoanScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PersonalLoanScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PersonalLoanScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AddTransactionScreenVM;
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AddTransactionScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AddTransactionScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AddTransactionScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AddTransferMoneyPageVM;
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AddTransferMoneyPageVM_HiltModules;
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AddTransferMoneyPageVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AddTransferMoneyPageVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AllTransactionsScreenVM;
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AllTransactionsScreenVM_HiltModules;
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AllTransactionsScreenVM_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AllTransactionsScreenVM_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.pelrotro.wave.compose.widget.BudgetWidgetConfigActivity;
import ir.pelrotro.wave.compose.widget.BudgetWidgetConfigActivity_MembersInjector;
import ir.pelrotro.wave.compose.widget.ChargeWidgetConfigActivity;
import ir.pelrotro.wave.compose.widget.ChargeWidgetConfigActivity_MembersInjector;
import ir.pelrotro.wave.regex.Parser;
import ir.pelrotro.wave.regex.Parser_HiltModules;
import ir.pelrotro.wave.regex.Parser_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.pelrotro.wave.regex.Parser_HiltModules_KeyModule_Provide_LazyMapKey;

import java.util.Map;
import java.util.Set;

/**
 * Has no instances. The private constructor leaves builder() as the only way in, and everything
 * handed out from there is one of the nested component or builder classes below.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  private DaggerApp_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on every call, so two callers never share half-configured state.
   * Separate builders give separate root components, and each of those would call the database
   * factory on its own.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one required input, the ApplicationContextModule that supplies the Application
   * and its context, before the root component can be made.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called; build() checks it.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null at once with a NullPointerException from Preconditions.checkNotNull, so a bad
     * argument fails here and not later in build(). Calling it twice keeps the last module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Can be called more than once. Each call creates a new, independent SingletonCImpl around the
     * same module, with its own scoped providers and therefore its own database, DAOs and Parser.
     */
    public App_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if applicationContextModule(...) was never called, because
      // the database, most repositories and several view models need the application context.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Root of the graph. It holds the module and 21 DoubleCheck-wrapped providers, which use ids 0
   * to 20 of its SwitchingProvider, and it exposes the repository entry points and the builders
   * for the retained-activity and service components.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    /**
     * Read by every factory call that needs the Application or its context, including calls made
     * from child components through their singletonCImpl reference.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * A named reference to this instance. It is handed to every SwitchingProvider and child
     * builder so they can reach the scoped providers and the private repository methods.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Every DAO case in SwitchingProvider calls get() on this provider, so all DAOs of one root
     * component come from a single RoomDatabase instance.
     */
    private Provider<RoomDatabase> provideAppDatabaseProvider;

    /**
     * Scoped DAO providers. Each one keeps a single DAO instance after its first get(), so every
     * repository built over it shares the same DAO object.
     */
    private Provider<CardDbDAO> provideCardsDaoProvider;

    private Provider<AnyTransactionDbDAO> provideAnyTransactionDaoProvider;

    private Provider<BudgetDbDAO> provideBudgetDaoProvider;

    private Provider<BankSmsDbDAO> provideBankSmsDaoProvider;

    private Provider<PersonalLoanDbDAO> providePersonalLoansDaoProvider;

    private Provider<ProductDbDAO> provideProductDaoProvider;

    private Provider<CategoryDAO> provideCatsDaoProvider;

    private Provider<ProductUnitDAO> provideProductUnitDaoProvider;

    private Provider<NoteDbDAO> provideNotesDaoProvider;

    private Provider<EventDbDAO> provideEventsDaoProvider;

    /**
     * Only OtherReportRepository in the view model component reads this provider, so the
     * other-report DAO is created only when OtherReportVM is first built.
     */
    private Provider<OtherReportDAO> provideOtherReportDaoProvider;

    /**
     * Private; only Builder.build() creates the root component.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // Must run before any entry point is used. Every repository method and every child component
      // reads the provider fields assigned there, and before that call those fields are still
      // null.
      initialize(applicationContextModuleParam);

    }

    @Override
    public CardRepository cardRepository() {
      // Builds a new CardRepository on every call, because it is not scoped. For example, the
      // first call anywhere triggers, through DoubleCheck, the database (id 1) and then the card,
      // personal transaction, personal loan, loan, any-transaction, budget and receive DAOs (ids
      // 0, 2, 3, 4, 7, 5, 6). A second call reuses all of them and only allocates two objects, the
      // CardRepository and its inner AnyTransactionRepository.
      return new CardRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideCardsDaoProvider.get(), providePersonalTransactionDaoProvider.get(), providePersonalLoansDaoProvider.get(), provideLoansDaoProvider.get(), anyTransactionRepository(), provideBudgetDaoProvider.get(), provideReceiveDaoProvider.get());
    }

    @Override
    public AnyTransactionRepository anyTransactionRepository() {
      // Wraps the singleton any-transaction DAO (id 7) in a new repository on each call.
      // cardRepository() calls this too, so each CardRepository carries its own
      // AnyTransactionRepository over the same DAO.
      return new AnyTransactionRepository(provideAnyTransactionDaoProvider.get());
    }

    private BankSmsRepository bankSmsRepository() {
      // Private, but child components still call it through singletonCImpl, because Java lets
      // nested classes reach each other's private members. Each call yields a new
      // BankSmsRepository over the singleton bank-SMS DAO (id 13).
      return new BankSmsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideBankSmsDaoProvider.get());
    }

    @Override
    public BudgetRepository budgetRepository() {
      // A new instance on each call over the singleton budget DAO (id 5). The budget widget
      // activity and several view models each receive their own BankSmsRepository-free,
      // budget-only repository object.
      return new BudgetRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideBudgetDaoProvider.get());
    }

    /**
     * Declared after the methods above, which Java allows. Field order has no effect, because
     * initialize assigns every provider before any method can read it.
     */
    private Provider<PersonalTransactionDbDAO> providePersonalTransactionDaoProvider;

    private Provider<LoanDbDAO> provideLoansDaoProvider;

    private Provider<ReceiveDbDAO> provideReceiveDaoProvider;

    private Provider<CustomerDbDAO> provideCustomersDaoProvider;

    private Provider<InoutDbDAO> provideInoutDaoProvider;

    private Provider<InvoiceDbDAO> provideInvoiceDaoProvider;

    private Provider<InvoiceV2DbDAO> provideInvoiceV2DaoProvider;

    /**
     * Singleton Parser (id 17). It is read in three places: IncomingSms injection, BankSmsScreenVM
     * member injection and the Parser entry of the view model map, so all three get one instance
     * per root component.
     */
    private Provider<Parser> provideParserProvider;

    /**
     * Scoped seeder (id 18). DevQueryViewModel is the only consumer of this provider in the graph.
     */
    private Provider<DebugDataSeeder> debugDataSeederProvider;

    /**
     * Only wraps providers and builds nothing, so the order of these assignments does not matter.
     * What matters is that each field gets the id whose switch case returns its type; swapping two
     * ids would still compile, because of the unchecked cast in get().
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // DoubleCheck.provider keeps the first result and uses double-checked locking, so concurrent
      // first calls from several threads still yield one database. The database (id 1) is built
      // from the application context on the first get() of any DAO or of this provider.
      this.provideAppDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<RoomDatabase>(singletonCImpl, 1));
      // Id 0 builds the card DAO by first getting the database provider above, so a request for
      // any DAO always forces the database first.
      this.provideCardsDaoProvider = DoubleCheck.provider(new SwitchingProvider<CardDbDAO>(singletonCImpl, 0));
      this.provideAnyTransactionDaoProvider = DoubleCheck.provider(new SwitchingProvider<AnyTransactionDbDAO>(singletonCImpl, 7));
      this.provideBudgetDaoProvider = DoubleCheck.provider(new SwitchingProvider<BudgetDbDAO>(singletonCImpl, 5));
      this.provideBankSmsDaoProvider = DoubleCheck.provider(new SwitchingProvider<BankSmsDbDAO>(singletonCImpl, 13));
      this.providePersonalLoansDaoProvider = DoubleCheck.provider(new SwitchingProvider<PersonalLoanDbDAO>(singletonCImpl, 3));
      this.provideProductDaoProvider = DoubleCheck.provider(new SwitchingProvider<ProductDbDAO>(singletonCImpl, 10));
      this.provideCatsDaoProvider = DoubleCheck.provider(new SwitchingProvider<CategoryDAO>(singletonCImpl, 14));
      this.provideProductUnitDaoProvider = DoubleCheck.provider(new SwitchingProvider<ProductUnitDAO>(singletonCImpl, 15));
      this.provideNotesDaoProvider = DoubleCheck.provider(new SwitchingProvider<NoteDbDAO>(singletonCImpl, 16));
      this.providePersonalTransactionDaoProvider = DoubleCheck.provider(new SwitchingProvider<PersonalTransactionDbDAO>(singletonCImpl, 2));
      this.provideLoansDaoProvider = DoubleCheck.provider(new SwitchingProvider<LoanDbDAO>(singletonCImpl, 4));
      this.provideReceiveDaoProvider = DoubleCheck.provider(new SwitchingProvider<ReceiveDbDAO>(singletonCImpl, 6));
      this.provideCustomersDaoProvider = DoubleCheck.provider(new SwitchingProvider<CustomerDbDAO>(singletonCImpl, 8));
      this.provideInoutDaoProvider = DoubleCheck.provider(new SwitchingProvider<InoutDbDAO>(singletonCImpl, 9));
      this.provideInvoiceDaoProvider = DoubleCheck.provider(new SwitchingProvider<InvoiceDbDAO>(singletonCImpl, 11));
      this.provideInvoiceV2DaoProvider = DoubleCheck.provider(new SwitchingProvider<InvoiceV2DbDAO>(singletonCImpl, 12));
      // Parser (id 17) depends on cardRepository() and bankSmsRepository(), so its first get()
      // pulls in the database and eight DAOs: the seven that CardRepository uses plus the bank-SMS
      // DAO (id 13).
      this.provideParserProvider = DoubleCheck.provider(new SwitchingProvider<Parser>(singletonCImpl, 17));
      // The seeder's provider is scoped like the DAOs, so repeated DevQueryViewModel requests all
      // receive the same seeder object.
      this.debugDataSeederProvider = DoubleCheck.provider(new SwitchingProvider<DebugDataSeeder>(singletonCImpl, 18));
      this.provideEventsDaoProvider = DoubleCheck.provider(new SwitchingProvider<EventDbDAO>(singletonCImpl, 19));
      this.provideOtherReportDaoProvider = DoubleCheck.provider(new SwitchingProvider<OtherReportDAO>(singletonCImpl, 20));
    }

    /**
     * An empty set means no module in this graph contributes a value for this option, so Hilt's
     * default behavior for it applies.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * App gets no members from this graph, and the empty body makes the call do nothing.
     */
    @Override
    public void injectApp(App app) {
    }

    /**
     * Delegates to injectIncomingSms2, which sets the receiver's only member, the shared Parser.
     */
    @Override
    public void injectIncomingSms(IncomingSms incomingSms) {
      // The first such injection is also what creates Parser if nothing else has asked for it yet.
      // That means building CardRepository, BankSmsRepository and the database behind them on the
      // calling thread.
      injectIncomingSms2(incomingSms);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder bound to this root. Every ActivityRetainedCImpl it makes
      // shares this component's scoped providers.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // The service component built from this carries only the root reference, so services get
      // nothing of their own from it.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * The receiver gets the singleton-scoped Parser, the same one the view models and screens use.
     */
    private IncomingSms injectIncomingSms2(IncomingSms instance) {
      // get() goes through DoubleCheck, so at most one Parser is kept per root component, even if
      // several receivers are injected at the same time.
      IncomingSms_MembersInjector.injectParser(instance, provideParserProvider.get());
      return instance;
    }

    /**
     * Dispatches on an integer id instead of having one provider class per binding. Every instance
     * is wrapped by DoubleCheck in initialize, so a case's result is kept after its first
     * successful run.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Selects the switch case. Valid values are 0 to 20, and each is used by exactly one field
       * in initialize.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Cases call back into singletonCImpl's providers instead of constructing their own
        // dependencies, so each DAO reuses the scoped database rather than making a second one.
        switch (id) {
          case 0: // ir.pelrotro.wave.compose.database.CardDbDAO 
          return (T) AppModule_ProvideCardsDaoFactory.provideCardsDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 1: // ir.pelrotro.wave.compose.database.RoomDatabase 
          // The database factory gets the application context, not an activity's, and the
          // DoubleCheck wrapper keeps the result for as long as this root component is reachable.
          return (T) AppModule_ProvideAppDatabaseFactory.provideAppDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // ir.pelrotro.wave.compose.database.PersonalTransactionDbDAO 
          return (T) AppModule_ProvidePersonalTransactionDaoFactory.providePersonalTransactionDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 3: // ir.pelrotro.wave.compose.database.PersonalLoanDbDAO 
          return (T) AppModule_ProvidePersonalLoansDaoFactory.providePersonalLoansDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 4: // ir.pelrotro.wave.compose.database.LoanDbDAO 
          return (T) AppModule_ProvideLoansDaoFactory.provideLoansDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 5: // ir.pelrotro.wave.compose.database.BudgetDbDAO 
          return (T) AppModule_ProvideBudgetDaoFactory.provideBudgetDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 6: // ir.pelrotro.wave.compose.database.ReceiveDbDAO 
          return (T) AppModule_ProvideReceiveDaoFactory.provideReceiveDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 7: // ir.pelrotro.wave.compose.database.AnyTransactionDbDAO 
          return (T) AppModule_ProvideAnyTransactionDaoFactory.provideAnyTransactionDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 8: // ir.pelrotro.wave.compose.database.CustomerDbDAO 
          return (T) AppModule_ProvideCustomersDaoFactory.provideCustomersDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 9: // ir.pelrotro.wave.compose.database.InoutDbDAO 
          return (T) AppModule_ProvideInoutDaoFactory.provideInoutDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 10: // ir.pelrotro.wave.compose.database.ProductDbDAO 
          return (T) AppModule_ProvideProductDaoFactory.provideProductDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 11: // ir.pelrotro.wave.compose.database.InvoiceDbDAO 
          return (T) AppModule_ProvideInvoiceDaoFactory.provideInvoiceDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 12: // ir.pelrotro.wave.compose.database.InvoiceV2DbDAO 
          return (T) AppModule_ProvideInvoiceV2DaoFactory.provideInvoiceV2Dao(singletonCImpl.provideAppDatabaseProvider.get());

          case 13: // ir.pelrotro.wave.compose.database.BankSmsDbDAO 
          return (T) AppModule_ProvideBankSmsDaoFactory.provideBankSmsDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 14: // ir.pelrotro.wave.compose.database.CategoryDAO 
          return (T) AppModule_ProvideCatsDaoFactory.provideCatsDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 15: // ir.pelrotro.wave.compose.database.ProductUnitDAO 
          return (T) AppModule_ProvideProductUnitDaoFactory.provideProductUnitDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 16: // ir.pelrotro.wave.compose.database.NoteDbDAO 
          return (T) AppModule_ProvideNotesDaoFactory.provideNotesDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 17: // ir.pelrotro.wave.regex.Parser 
          // Calls cardRepository() and bankSmsRepository() directly, so Parser keeps repository
          // instances that no other consumer shares; only the DAOs and database underneath are
          // common.
          return (T) AppModule_ProvideParserFactory.provideParser(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.cardRepository(), singletonCImpl.bankSmsRepository());

          case 18: // ir.pelrotro.wave.compose.screen.common.settingScreen.DebugDataSeeder 
          // The seeder is given the database itself, not a DAO, so it works on the same instance
          // every DAO comes from.
          return (T) new DebugDataSeeder(singletonCImpl.provideAppDatabaseProvider.get());

          case 19: // ir.pelrotro.wave.compose.database.EventDbDAO 
          return (T) AppModule_ProvideEventsDaoFactory.provideEventsDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 20: // ir.pelrotro.wave.compose.database.OtherReportDAO 
          return (T) AppModule_ProvideOtherReportDaoFactory.provideOtherReportDao(singletonCImpl.provideAppDatabaseProvider.get());

          // Unreachable with the ids assigned in initialize. An unknown id fails on the first
          // get() with an AssertionError that carries the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builder for the retained-activity component. Its single required input is the
   * SavedStateHandleHolder.
   */
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected here with a NullPointerException instead of waiting for build().
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if savedStateHandleHolder(...) was skipped.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Sits between the root and each activity. It holds one scoped provider, for the retained
   * lifecycle, and hands out activity builders that carry both parents.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * DoubleCheck-wrapped, so one ActivityRetainedLifecycle exists per retained component and
     * every getActivityRetainedLifecycle() call returns that same object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Id 0 is the only case of this component's own SwitchingProvider.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder on each call. Every ActivityCImpl built from it points back to this same
      // retained component and its lifecycle provider.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Delegates to Hilt's lifecycle module. The result is kept by the DoubleCheck wrapper,
          // not by this case.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builder for service components. build() needs a non-null Service set first.
   */
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service(...) was not called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Declares nothing beyond the root reference, so a service reaches only what the root exposes.
   */
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;

    }
  }

  /**
   * Builder for activity components. It carries the root and retained parents and needs a non-null
   * Activity before build().
   */
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if activity(...) was not called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Per-activity component. It injects the activities that take members, supplies the inputs of
   * Hilt's view model factory, and creates fragment and view builders bound to itself.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

    }

    /**
     * MainComposeActivity receives no members from this component, so the call does nothing.
     */
    @Override
    public void injectMainComposeActivity(MainComposeActivity mainComposeActivity) {
    }

    private CustomerRepository customerRepository() {
      // ViewModelCImpl has its own customerRepository() with the same body. Both build a new
      // repository on each call over the singleton customer DAO (id 8).
      return new CustomerRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideCustomersDaoProvider.get());
    }

    @Override
    public void injectExcelPickerActivity(ExcelPickerActivity excelPickerActivity) {
      // Each injection of ExcelPickerActivity gets a freshly built CustomerRepository.
      injectExcelPickerActivity2(excelPickerActivity);
    }

    @Override
    public void injectBudgetWidgetConfigActivity(
        BudgetWidgetConfigActivity budgetWidgetConfigActivity) {
      // The widget activity gets a BudgetRepository built by the root: a new object on each
      // injection, over the shared budget DAO.
      injectBudgetWidgetConfigActivity2(budgetWidgetConfigActivity);
    }

    @Override
    public void injectChargeWidgetConfigActivity(
        ChargeWidgetConfigActivity chargeWidgetConfigActivity) {
      // Injection builds a new CardRepository, which in turn creates an AnyTransactionRepository.
      // If this is the root's first card-related request, it is also what creates the database and
      // seven DAOs.
      injectChargeWidgetConfigActivity2(chargeWidgetConfigActivity);
    }

    /**
     * NativeLoginActivity receives no members here, and the call does nothing.
     * NativeLoginViewModel is built separately, through id 45 of the view model component.
     */
    @Override
    public void injectNativeLoginActivity(NativeLoginActivity nativeLoginActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Packs the key map and a new ViewModelCBuilder, tied to the root and retained parents, into
      // Hilt's factory input. Hilt creates a view model only if its class is among the keys; it
      // then builds a ViewModelCImpl through this builder and takes the provider from
      // getHiltViewModelMap.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Tells Hilt's view model factory which classes it may create. The count is 65 = 64 view
     * models plus Parser, matching getHiltViewModelMap entry for entry. Keys are class-name
     * strings wrapped by LazyClassKeyMap, so lookups match on the class name. A class listed here
     * but missing from getHiltViewModelMap would have no provider to build it.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // builderWithExpectedSize(65) only presizes the builder; a wrong count changes capacity, not
      // contents. Adding a view model means adding a put here, a put in getHiltViewModelMap, a
      // provider field, an id and a switch case. Reusing a key name makes build() throw.
      // CustomerListScreenVM's KeyModule is in Hilt's older string-set form, so its value is
      // written out here.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(65).put(A1ReportVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, A1ReportVM_HiltModules.KeyModule.provide()).put(A2ReportVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, A2ReportVM_HiltModules.KeyModule.provide()).put(A3ReportVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, A3ReportVM_HiltModules.KeyModule.provide()).put(A4ReportVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, A4ReportVM_HiltModules.KeyModule.provide()).put(A5ReportVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, A5ReportVM_HiltModules.KeyModule.provide()).put(AddBankSmsSheetVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddBankSmsSheetVM_HiltModules.KeyModule.provide()).put(AddBudgetPageVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddBudgetPageVM_HiltModules.KeyModule.provide()).put(AddCardPageVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddCardPageVM_HiltModules.KeyModule.provide()).put(AddCustomerVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddCustomerVM_HiltModules.KeyModule.provide()).put(AddInvoiceRowSheetVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddInvoiceRowSheetVM_HiltModules.KeyModule.provide()).put(AddInvoiceVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddInvoiceVM_HiltModules.KeyModule.provide()).put(AddLoanPageVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddLoanPageVM_HiltModules.KeyModule.provide()).put(AddNewProductVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddNewProductVM_HiltModules.KeyModule.provide()).put(AddNoteVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddNoteVM_HiltModules.KeyModule.provide()).put(AddPInstallmentPageVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddPInstallmentPageVM_HiltModules.KeyModule.provide()).put(AddPLoanPageVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddPLoanPageVM_HiltModules.KeyModule.provide()).put(AddReceivePageVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddReceivePageVM_HiltModules.KeyModule.provide()).put(AddTransCatScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddTransCatScreenVM_HiltModules.KeyModule.provide()).put(AddTransactionScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddTransactionScreenVM_HiltModules.KeyModule.provide()).put(AddTransferMoneyPageVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddTransferMoneyPageVM_HiltModules.KeyModule.provide()).put(AllCustomersScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AllCustomersScreenVM_HiltModules.KeyModule.provide()).put(AllInvoicesScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AllInvoicesScreenVM_HiltModules.KeyModule.provide()).put(AllProductsScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AllProductsScreenVM_HiltModules.KeyModule.provide()).put(AllTransactionsScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AllTransactionsScreenVM_HiltModules.KeyModule.provide()).put(BankSmsScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BankSmsScreenVM_HiltModules.KeyModule.provide()).put(BudgetTransactionsScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BudgetTransactionsScreenVM_HiltModules.KeyModule.provide()).put(BudgetsScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BudgetsScreenVM_HiltModules.KeyModule.provide()).put(BusinessPageVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BusinessPageVM_HiltModules.KeyModule.provide()).put(CalendarScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CalendarScreenVM_HiltModules.KeyModule.provide()).put(CardsScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CardsScreenVM_HiltModules.KeyModule.provide()).put(CatReportScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CatReportScreenVM_HiltModules.KeyModule.provide()).put(CategoryScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CategoryScreenVM_HiltModules.KeyModule.provide()).put(CustomerDetailScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CustomerDetailScreenVM_HiltModules.KeyModule.provide()).put(CustomerListScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, true).put(DevQueryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DevQueryViewModel_HiltModules.KeyModule.provide()).put(EditEntryExitProductVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EditEntryExitProductVM_HiltModules.KeyModule.provide()).put(EditInstallmentPageVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EditInstallmentPageVM_HiltModules.KeyModule.provide()).put(EntryExitMonthPageVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EntryExitMonthPageVM_HiltModules.KeyModule.provide()).put(EntryExitProductVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EntryExitProductVM_HiltModules.KeyModule.provide()).put(EventScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EventScreenVM_HiltModules.KeyModule.provide()).put(InstallmentScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, InstallmentScreenVM_HiltModules.KeyModule.provide()).put(InvoiceReceivesScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, InvoiceReceivesScreenVM_HiltModules.KeyModule.provide()).put(InvoiceReportVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, InvoiceReportVM_HiltModules.KeyModule.provide()).put(InvoiceSettingPageVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, InvoiceSettingPageVM_HiltModules.KeyModule.provide()).put(LoanScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoanScreenVM_HiltModules.KeyModule.provide()).put(MainScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MainScreenVM_HiltModules.KeyModule.provide()).put(MigrateToRoomVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MigrateToRoomVM_HiltModules.KeyModule.provide()).put(NativeLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NativeLoginViewModel_HiltModules.KeyModule.provide()).put(NotePageVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NotePageVM_HiltModules.KeyModule.provide()).put(OtherReportVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OtherReportVM_HiltModules.KeyModule.provide()).put(PInstallmentsPageVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PInstallmentsPageVM_HiltModules.KeyModule.provide()).put(Parser_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Parser_HiltModules.KeyModule.provide()).put(PayAllInstallmentPageVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PayAllInstallmentPageVM_HiltModules.KeyModule.provide()).put(PersonalLoanScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PersonalLoanScreenVM_HiltModules.KeyModule.provide()).put(PersonalVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PersonalVM_HiltModules.KeyModule.provide()).put(PrintBarcodeVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PrintBarcodeVM_HiltModules.KeyModule.provide()).put(ProductUnitsManagementVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProductUnitsManagementVM_HiltModules.KeyModule.provide()).put(ReceivesScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReceivesScreenVM_HiltModules.KeyModule.provide()).put(ShareNoteVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ShareNoteVM_HiltModules.KeyModule.provide()).put(ShortcutVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ShortcutVM_HiltModules.KeyModule.provide()).put(SmsPatternDialogVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SmsPatternDialogVM_HiltModules.KeyModule.provide()).put(SpendChequePageVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SpendChequePageVM_HiltModules.KeyModule.provide()).put(UpgradeScreenVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, UpgradeScreenVM_HiltModules.KeyModule.provide()).put(WarehouseValueVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WarehouseValueVM_HiltModules.KeyModule.provide()).put(WizardVM_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WizardVM_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A fresh builder on each call. It holds the root and retained parents but not this activity
      // component, so view models built through it cannot receive activity-level objects.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // The fragment builder keeps this ActivityCImpl, so fragments can reach activity-level
      // bindings such as the view model factory input.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views built from here get the activity as parent and no fragment.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private ExcelPickerActivity injectExcelPickerActivity2(ExcelPickerActivity instance) {
      // A new CustomerRepository on each injection, over the singleton customer DAO.
      ExcelPickerActivity_MembersInjector.injectCustomerRepository(instance, customerRepository());
      return instance;
    }

    private BudgetWidgetConfigActivity injectBudgetWidgetConfigActivity2(
        BudgetWidgetConfigActivity instance) {
      // Goes through the root's budgetRepository(), so this widget holds its own repository object
      // but the shared budget DAO.
      BudgetWidgetConfigActivity_MembersInjector.injectBudgetRepository(instance, singletonCImpl.budgetRepository());
      return instance;
    }

    private ChargeWidgetConfigActivity injectChargeWidgetConfigActivity2(
        ChargeWidgetConfigActivity instance) {
      // Goes through the root's cardRepository(), so this widget's CardRepository is separate from
      // the one inside Parser, even though both sit on the same DAOs.
      ChargeWidgetConfigActivity_MembersInjector.injectCardRepository(instance, singletonCImpl.cardRepository());
      return instance;
    }
  }

  /**
   * Collects Hilt's two per-view-model inputs, the SavedStateHandle and the ViewModelLifecycle.
   * build() needs both before it creates a ViewModelCImpl.
   */
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Null is rejected immediately with a NullPointerException.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Same immediate null check as savedStateHandle(...).
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      // Both checks run before construction. A missing value throws IllegalStateException, and the
      // SavedStateHandle is checked first, so it is named first when both are missing.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * One instance per view model request. It assigns 64 unscoped SwitchingProviders, ids 0 to 63,
   * and owns the repository methods that build each view model's dependencies on top of the root's
   * DAOs.
   */
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed to each SwitchingProvider, so its cases can call the private repository methods here.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Unscoped: each get() on this provider constructs a new A1ReportVM. The same holds for every
     * view model provider field below.
     */
    private Provider<A1ReportVM> a1ReportVMProvider;

    private Provider<A2ReportVM> a2ReportVMProvider;

    private Provider<A3ReportVM> a3ReportVMProvider;

    private Provider<A4ReportVM> a4ReportVMProvider;

    private Provider<A5ReportVM> a5ReportVMProvider;

    private Provider<AddBankSmsSheetVM> addBankSmsSheetVMProvider;

    private Provider<AddBudgetPageVM> addBudgetPageVMProvider;

    private Provider<AddCardPageVM> addCardPageVMProvider;

    private Provider<AddCustomerVM> addCustomerVMProvider;

    private Provider<AddInvoiceRowSheetVM> addInvoiceRowSheetVMProvider;

    private Provider<AddInvoiceVM> addInvoiceVMProvider;

    private Provider<AddLoanPageVM> addLoanPageVMProvider;

    private Provider<AddNewProductVM> addNewProductVMProvider;

    private Provider<AddNoteVM> addNoteVMProvider;

    private Provider<AddPInstallmentPageVM> addPInstallmentPageVMProvider;

    private Provider<AddPLoanPageVM> addPLoanPageVMProvider;

    private Provider<AddReceivePageVM> addReceivePageVMProvider;

    private Provider<AddTransCatScreenVM> addTransCatScreenVMProvider;

    private Provider<AddTransactionScreenVM> addTransactionScreenVMProvider;

    private Provider<AddTransferMoneyPageVM> addTransferMoneyPageVMProvider;

    private Provider<AllCustomersScreenVM> allCustomersScreenVMProvider;

    private Provider<AllInvoicesScreenVM> allInvoicesScreenVMProvider;

    private Provider<AllProductsScreenVM> allProductsScreenVMProvider;

    private Provider<AllTransactionsScreenVM> allTransactionsScreenVMProvider;

    private Provider<BankSmsScreenVM> bankSmsScreenVMProvider;

    private Provider<BudgetTransactionsScreenVM> budgetTransactionsScreenVMProvider;

    private Provider<BudgetsScreenVM> budgetsScreenVMProvider;

    private Provider<BusinessPageVM> businessPageVMProvider;

    private Provider<CalendarScreenVM> calendarScreenVMProvider;

    private Provider<CardsScreenVM> cardsScreenVMProvider;

    private Provider<CatReportScreenVM> catReportScreenVMProvider;

    private Provider<CategoryScreenVM> categoryScreenVMProvider;

    private Provider<CustomerDetailScreenVM> customerDetailScreenVMProvider;

    /**
     * Sits in key-name order among the fields but gets id 62 at the end of initialize3, after the
     * run of ids 0 to 61.
     */
    private Provider<CustomerListScreenVM> customerListScreenVMProvider;

    private Provider<DevQueryViewModel> devQueryViewModelProvider;

    private Provider<EditEntryExitProductVM> editEntryExitProductVMProvider;

    private Provider<EditInstallmentPageVM> editInstallmentPageVMProvider;

    /**
     * Likewise gets id 63 at the end of initialize3, not a number between 34 and 36 where its name
     * sorts.
     */
    private Provider<EntryExitMonthPageVM> entryExitMonthPageVMProvider;

    private Provider<EntryExitProductVM> entryExitProductVMProvider;

    private Provider<EventScreenVM> eventScreenVMProvider;

    private Provider<InstallmentScreenVM> installmentScreenVMProvider;

    private Provider<InvoiceReceivesScreenVM> invoiceReceivesScreenVMProvider;

    private Provider<InvoiceReportVM> invoiceReportVMProvider;

    private Provider<InvoiceSettingPageVM> invoiceSettingPageVMProvider;

    private Provider<LoanScreenVM> loanScreenVMProvider;

    private Provider<MainScreenVM> mainScreenVMProvider;

    private Provider<MigrateToRoomVM> migrateToRoomVMProvider;

    private Provider<NativeLoginViewModel> nativeLoginViewModelProvider;

    private Provider<NotePageVM> notePageVMProvider;

    private Provider<OtherReportVM> otherReportVMProvider;

    private Provider<PInstallmentsPageVM> pInstallmentsPageVMProvider;

    private Provider<PayAllInstallmentPageVM> payAllInstallmentPageVMProvider;

    private Provider<PersonalLoanScreenVM> personalLoanScreenVMProvider;

    private Provider<PersonalVM> personalVMProvider;

    private Provider<PrintBarcodeVM> printBarcodeVMProvider;

    private Provider<ProductUnitsManagementVM> productUnitsManagementVMProvider;

    private Provider<ReceivesScreenVM> receivesScreenVMProvider;

    private Provider<ShareNoteVM> shareNoteVMProvider;

    private Provider<ShortcutVM> shortcutVMProvider;

    private Provider<SmsPatternDialogVM> smsPatternDialogVMProvider;

    private Provider<SpendChequePageVM> spendChequePageVMProvider;

    private Provider<UpgradeScreenVM> upgradeScreenVMProvider;

    private Provider<WarehouseValueVM> warehouseValueVMProvider;

    private Provider<WizardVM> wizardVMProvider;

    /**
     * The three initialize methods only assign providers and build no view models. Their order
     * does not matter, as long as every id from 0 to 63 is assigned exactly once across them.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // All three run in the constructor, so every provider field is set before
      // getHiltViewModelMap can read them. The map puts the fields into its entries, and a field
      // left null would make Guava's ImmutableMap builder throw a NullPointerException.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);
      initialize3(savedStateHandleParam, viewModelLifecycleParam);

    }

    private CustomerRepository customerRepository() {
      // Each repository method below allocates a new object on each call, and none is kept in this
      // component. Only the DAOs, database, seeder and Parser they draw on are shared.
      return new CustomerRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideCustomersDaoProvider.get());
    }

    private InoutRepository inoutRepository() {
      // Repository over the singleton in/out DAO (id 9). Five view models use it: A2ReportVM,
      // EditEntryExitProductVM, EntryExitProductVM, OtherReportVM and EntryExitMonthPageVM.
      return new InoutRepository(singletonCImpl.provideInoutDaoProvider.get());
    }

    private ProductRepository productRepository() {
      // Takes three DAOs, product (id 10), in/out (id 9) and invoice (id 11), so building it
      // creates all three on first use.
      return new ProductRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideProductDaoProvider.get(), singletonCImpl.provideInoutDaoProvider.get(), singletonCImpl.provideInvoiceDaoProvider.get());
    }

    private InvoiceRepository invoiceRepository() {
      // Uses the invoice (id 11), invoice V2 (id 12) and receive (id 6) DAOs.
      return new InvoiceRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideInvoiceDaoProvider.get(), singletonCImpl.provideInvoiceV2DaoProvider.get(), singletonCImpl.provideReceiveDaoProvider.get());
    }

    private PersonalLoanRepository personalLoanRepository() {
      return new PersonalLoanRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providePersonalLoansDaoProvider.get());
    }

    private LoanRepository loanRepository() {
      return new LoanRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideLoansDaoProvider.get());
    }

    private ReceiveRepository receiveRepository() {
      // Builds its own InvoiceRepository through invoiceRepository(). A view model that takes both
      // this and invoiceRepository(), such as AddReceivePageVM, ends up with two InvoiceRepository
      // objects over the same three DAOs.
      return new ReceiveRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideReceiveDaoProvider.get(), invoiceRepository());
    }

    private CatRepository catRepository() {
      // Category DAO (id 14) only. It is the most requested repository in the view model switch,
      // so the category DAO is usually among the first DAOs created.
      return new CatRepository(singletonCImpl.provideCatsDaoProvider.get());
    }

    private ProductUnitRepository productUnitRepository() {
      // Product unit DAO (id 15) only; AddInvoiceRowSheetVM, AddNewProductVM, MainScreenVM and
      // ProductUnitsManagementVM take it.
      return new ProductUnitRepository(singletonCImpl.provideProductUnitDaoProvider.get());
    }

    private NoteRepository noteRepository() {
      return new NoteRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideNotesDaoProvider.get());
    }

    private PersonalTransactionRepository personalTransactionRepository() {
      return new PersonalTransactionRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providePersonalTransactionDaoProvider.get());
    }

    private BankNumberRepository bankNumberRepository() {
      // This and initRepository() each take a BankSmsRepository from the root, a new one per call.
      // MainScreenVM uses both, so it holds two distinct BankSmsRepository instances.
      return new BankNumberRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.bankSmsRepository());
    }

    private InitRepository initRepository() {
      // Used by BankSmsScreenVM, MainScreenVM, SmsPatternDialogVM and UpgradeScreenVM, each of
      // which gets its own instance.
      return new InitRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.bankSmsRepository());
    }

    private EventRepository eventRepository() {
      // Events DAO (id 19) only; EventScreenVM and MainScreenVM are its users.
      return new EventRepository(singletonCImpl.provideEventsDaoProvider.get());
    }

    private UserRepository userRepository() {
      // The heaviest factory here: one call builds five repository objects, this one plus invoice,
      // customer, personal loan and product repositories. Together they touch seven DAOs: invoice,
      // invoice V2, receive, customer, personal loan, product and in/out.
      return new UserRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), invoiceRepository(), customerRepository(), personalLoanRepository(), productRepository());
    }

    private UtilRepository utilRepository() {
      // This, smsPanelRepository() and purchaseRepository() take only the application context, so
      // building them touches no DAO and no database.
      return new UtilRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private OtherReportRepository otherReportRepository() {
      // The only user of the other-report DAO (id 20).
      return new OtherReportRepository(singletonCImpl.provideOtherReportDaoProvider.get());
    }

    private SmsPanelRepository smsPanelRepository() {
      return new SmsPanelRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private PurchaseRepository purchaseRepository() {
      return new PurchaseRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private BankSmsScreenVM injectBankSmsScreenVM(BankSmsScreenVM instance) {
      // Member injection runs after BankSmsScreenVM_Factory.newInstance has returned, so the
      // Parser field is not yet set while the constructor runs.
      BankSmsScreenVM_MembersInjector.injectParser(instance, singletonCImpl.provideParserProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Creating a provider only stores four references. No view model exists until Hilt calls
      // get() on the map entry for the requested class.
      this.a1ReportVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.a2ReportVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.a3ReportVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.a4ReportVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.a5ReportVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.addBankSmsSheetVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.addBudgetPageVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.addCardPageVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.addCustomerVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.addInvoiceRowSheetVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.addInvoiceVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.addLoanPageVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.addNewProductVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.addNoteVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.addPInstallmentPageVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.addPLoanPageVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.addReceivePageVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.addTransCatScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.addTransactionScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.addTransferMoneyPageVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.allCustomersScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.allInvoicesScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.allProductsScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.allTransactionsScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      // Ids 0 to 24 end here at BankSmsScreenVM, following key-name order from A1ReportVM.
      this.bankSmsScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 25 to 49, from BudgetTransactionsScreenVM to PayAllInstallmentPageVM.
      // EntryExitProductVM gets 36, right after 35, because EntryExitMonthPageVM took id 63.
      this.budgetTransactionsScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.budgetsScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.businessPageVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.calendarScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.cardsScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.catReportScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.categoryScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.customerDetailScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.devQueryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.editEntryExitProductVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.editInstallmentPageVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.entryExitProductVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.eventScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.installmentScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.invoiceReceivesScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.invoiceReportVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.invoiceSettingPageVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.loanScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.mainScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.migrateToRoomVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.nativeLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.notePageVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.otherReportVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.pInstallmentsPageVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
      this.payAllInstallmentPageVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
    }

    /**
     * Assigns ids 50 to 63, the last of the 64 view model ids; 62 and 63 were added after the
     * others, for view models that screens take with hiltViewModel(). The Parser key has no id
     * here; its map entry uses the singleton provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.personalLoanScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
      this.personalVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
      this.printBarcodeVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
      this.productUnitsManagementVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
      this.receivesScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 54);
      this.shareNoteVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 55);
      this.shortcutVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 56);
      this.smsPatternDialogVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 57);
      this.spendChequePageVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 58);
      this.upgradeScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 59);
      this.warehouseValueVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 60);
      this.wizardVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 61);
      // CustomerListScreenVM and EntryExitMonthPageVM are out of key-name order. Their ids 62 and
      // 63 still have to match cases 62 and 63 of the switch.
      this.customerListScreenVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 62);
      this.entryExitMonthPageVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 63);
    }

    /**
     * Maps each view model key to its provider. There are 65 entries: 64 view model providers (ids
     * 0 to 63), which build a new object on every get(), and the singleton-scoped Parser provider,
     * which always returns the same instance. The key names must be the same set as in
     * getViewModelKeys. Guava's build() throws IllegalArgumentException if any key name is put
     * twice.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Builds a new map on every call, with 65 puts each time. The raw Provider casts let the
      // typed fields be stored as Provider<ViewModel>, and the Parser entry takes the root's
      // DoubleCheck provider instead of a per-request one.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(65).put(A1ReportVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) a1ReportVMProvider)).put(A2ReportVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) a2ReportVMProvider)).put(A3ReportVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) a3ReportVMProvider)).put(A4ReportVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) a4ReportVMProvider)).put(A5ReportVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) a5ReportVMProvider)).put(AddBankSmsSheetVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addBankSmsSheetVMProvider)).put(AddBudgetPageVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addBudgetPageVMProvider)).put(AddCardPageVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addCardPageVMProvider)).put(AddCustomerVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addCustomerVMProvider)).put(AddInvoiceRowSheetVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addInvoiceRowSheetVMProvider)).put(AddInvoiceVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addInvoiceVMProvider)).put(AddLoanPageVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addLoanPageVMProvider)).put(AddNewProductVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addNewProductVMProvider)).put(AddNoteVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addNoteVMProvider)).put(AddPInstallmentPageVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addPInstallmentPageVMProvider)).put(AddPLoanPageVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addPLoanPageVMProvider)).put(AddReceivePageVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addReceivePageVMProvider)).put(AddTransCatScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addTransCatScreenVMProvider)).put(AddTransactionScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addTransactionScreenVMProvider)).put(AddTransferMoneyPageVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addTransferMoneyPageVMProvider)).put(AllCustomersScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) allCustomersScreenVMProvider)).put(AllInvoicesScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) allInvoicesScreenVMProvider)).put(AllProductsScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) allProductsScreenVMProvider)).put(AllTransactionsScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) allTransactionsScreenVMProvider)).put(BankSmsScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) bankSmsScreenVMProvider)).put(BudgetTransactionsScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) budgetTransactionsScreenVMProvider)).put(BudgetsScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) budgetsScreenVMProvider)).put(BusinessPageVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) businessPageVMProvider)).put(CalendarScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) calendarScreenVMProvider)).put(CardsScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) cardsScreenVMProvider)).put(CatReportScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) catReportScreenVMProvider)).put(CategoryScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) categoryScreenVMProvider)).put(CustomerDetailScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) customerDetailScreenVMProvider)).put(CustomerListScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) customerListScreenVMProvider)).put(DevQueryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) devQueryViewModelProvider)).put(EditEntryExitProductVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) editEntryExitProductVMProvider)).put(EditInstallmentPageVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) editInstallmentPageVMProvider)).put(EntryExitMonthPageVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) entryExitMonthPageVMProvider)).put(EntryExitProductVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) entryExitProductVMProvider)).put(EventScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) eventScreenVMProvider)).put(InstallmentScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) installmentScreenVMProvider)).put(InvoiceReceivesScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) invoiceReceivesScreenVMProvider)).put(InvoiceReportVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) invoiceReportVMProvider)).put(InvoiceSettingPageVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) invoiceSettingPageVMProvider)).put(LoanScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) loanScreenVMProvider)).put(MainScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mainScreenVMProvider)).put(MigrateToRoomVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) migrateToRoomVMProvider)).put(NativeLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) nativeLoginViewModelProvider)).put(NotePageVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) notePageVMProvider)).put(OtherReportVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) otherReportVMProvider)).put(PInstallmentsPageVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) pInstallmentsPageVMProvider)).put(Parser_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) singletonCImpl.provideParserProvider)).put(PayAllInstallmentPageVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) payAllInstallmentPageVMProvider)).put(PersonalLoanScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) personalLoanScreenVMProvider)).put(PersonalVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) personalVMProvider)).put(PrintBarcodeVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) printBarcodeVMProvider)).put(ProductUnitsManagementVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) productUnitsManagementVMProvider)).put(ReceivesScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) receivesScreenVMProvider)).put(ShareNoteVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) shareNoteVMProvider)).put(ShortcutVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) shortcutVMProvider)).put(SmsPatternDialogVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) smsPatternDialogVMProvider)).put(SpendChequePageVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) spendChequePageVMProvider)).put(UpgradeScreenVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) upgradeScreenVMProvider)).put(WarehouseValueVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) warehouseValueVMProvider)).put(WizardVM_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) wizardVMProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // No view model here uses assisted injection, so the assisted map is empty and Hilt finds
      // every view model in getHiltViewModelMap.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Same id-dispatch scheme as the singleton provider, with ids 0 to 63. T is inferred from the
     * field each instance is assigned to, so each id must match that field's view model type. The
     * unchecked cast only fails where the value is used.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * 0 to 63; set once in the constructor and never changed.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case builds its view model's dependencies first, left to right in the argument
        // list, so any singleton DAO not created yet is created during this call, on the calling
        // thread.
        switch (id) {
          case 0: // ir.pelrotro.wave.compose.screen.business.reportScreens.A1ReportVM 
          // CardRepository comes from the root and CustomerRepository from this component. Both
          // are new objects, but a first request here also creates the card-related DAOs and the
          // customer DAO.
          return (T) new A1ReportVM(viewModelCImpl.customerRepository(), singletonCImpl.cardRepository());

          case 1: // ir.pelrotro.wave.compose.screen.business.reportScreens.A2ReportVM 
          // Four repositories. The in/out DAO is reached twice, once through inoutRepository() and
          // once inside ProductRepository, and both get the same singleton DAO.
          return (T) new A2ReportVM(viewModelCImpl.customerRepository(), viewModelCImpl.inoutRepository(), singletonCImpl.cardRepository(), viewModelCImpl.productRepository());

          case 2: // ir.pelrotro.wave.compose.screen.business.reportScreens.A3ReportVM 
          // Same two repositories as A4ReportVM in case 3, passed in the opposite order to match
          // each constructor's parameter order.
          return (T) new A3ReportVM(viewModelCImpl.invoiceRepository(), viewModelCImpl.customerRepository());

          case 3: // ir.pelrotro.wave.compose.screen.business.reportScreens.A4ReportVM 
          return (T) new A4ReportVM(viewModelCImpl.customerRepository(), viewModelCImpl.invoiceRepository());

          case 4: // ir.pelrotro.wave.compose.screen.business.reportScreens.A5ReportVM 
          return (T) new A5ReportVM(viewModelCImpl.customerRepository(), singletonCImpl.cardRepository());

          case 5: // ir.pelrotro.wave.compose.screen.common.smsScreen.AddBankSmsSheetVM 
          // Eight repositories, the most of any view model here. receiveRepository() and
          // invoiceRepository() each build an InvoiceRepository, and cardRepository() adds an
          // AnyTransactionRepository, so one request allocates eleven repository objects.
          return (T) new AddBankSmsSheetVM(singletonCImpl.bankSmsRepository(), viewModelCImpl.personalLoanRepository(), viewModelCImpl.loanRepository(), viewModelCImpl.receiveRepository(), singletonCImpl.cardRepository(), viewModelCImpl.catRepository(), viewModelCImpl.customerRepository(), viewModelCImpl.invoiceRepository());

          case 6: // ir.pelrotro.wave.compose.screen.personal.budgetScreen.AddBudgetPageVM 
          // The budget DAO is reached twice, through BudgetRepository and inside CardRepository;
          // both hold the same singleton DAO.
          return (T) new AddBudgetPageVM(singletonCImpl.budgetRepository(), singletonCImpl.cardRepository(), viewModelCImpl.catRepository());

          case 7: // ir.pelrotro.wave.compose.screen.common.cardsScreen.AddCardPageVM 
          // Only a CardRepository, but that still means two repository objects per request,
          // because of its inner AnyTransactionRepository.
          return (T) new AddCardPageVM(singletonCImpl.cardRepository());

          case 8: // ir.pelrotro.wave.compose.screen.business.customerScreen.AddCustomerVM 
          return (T) new AddCustomerVM(viewModelCImpl.customerRepository());

          case 9: // ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceRowSheetVM 
          // Needs no CardRepository, so this view model never forces the card-related DAOs.
          return (T) new AddInvoiceRowSheetVM(viewModelCImpl.productUnitRepository(), viewModelCImpl.productRepository());

          case 10: // ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM 
          // Takes the Application object itself, from provideApplication, not just a Context.
          // receiveRepository() brings a second InvoiceRepository alongside the one passed
          // directly.
          return (T) new AddInvoiceVM(viewModelCImpl.customerRepository(), viewModelCImpl.invoiceRepository(), viewModelCImpl.productRepository(), viewModelCImpl.receiveRepository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelCImpl.singletonCImpl.applicationContextModule));

          case 11: // ir.pelrotro.wave.compose.screen.personal.loanScreen.AddLoanPageVM 
          // The loan DAO (id 4) is shared by LoanRepository and by the CardRepository passed next
          // to it.
          return (T) new AddLoanPageVM(viewModelCImpl.loanRepository(), singletonCImpl.cardRepository(), viewModelCImpl.customerRepository(), viewModelCImpl.catRepository(), singletonCImpl.bankSmsRepository());

          case 12: // ir.pelrotro.wave.compose.screen.business.productScreen.AddNewProductVM 
          return (T) new AddNewProductVM(viewModelCImpl.productRepository(), viewModelCImpl.productUnitRepository());

          case 13: // ir.pelrotro.wave.compose.screen.common.noteScreen.AddNoteVM 
          // Note and customer repositories, the same pair NotePageVM takes in case 46.
          return (T) new AddNoteVM(viewModelCImpl.noteRepository(), viewModelCImpl.customerRepository());

          case 14: // ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.AddPInstallmentPageVM 
          // The personal loan DAO (id 3) feeds both PersonalLoanRepository and CardRepository.
          return (T) new AddPInstallmentPageVM(viewModelCImpl.personalLoanRepository(), singletonCImpl.cardRepository(), viewModelCImpl.catRepository(), singletonCImpl.bankSmsRepository());

          case 15: // ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.AddPLoanPageVM 
          // Like case 14 but with a CustomerRepository in place of the BankSmsRepository.
          return (T) new AddPLoanPageVM(viewModelCImpl.personalLoanRepository(), singletonCImpl.cardRepository(), viewModelCImpl.customerRepository(), viewModelCImpl.catRepository());

          case 16: // ir.pelrotro.wave.compose.screen.common.recivesScreen.AddReceivePageVM 
          // Six repositories. The receive DAO (id 6) is held by ReceiveRepository, its inner
          // InvoiceRepository, CardRepository and the directly passed InvoiceRepository: four
          // holders of one singleton DAO.
          return (T) new AddReceivePageVM(viewModelCImpl.receiveRepository(), singletonCImpl.cardRepository(), viewModelCImpl.customerRepository(), viewModelCImpl.catRepository(), singletonCImpl.bankSmsRepository(), viewModelCImpl.invoiceRepository());

          case 17: // ir.pelrotro.wave.compose.screen.personal.categoryScreen.AddTransCatScreenVM 
          // Category and budget repositories only, so no card, loan or transaction DAO is forced
          // here.
          return (T) new AddTransCatScreenVM(viewModelCImpl.catRepository(), singletonCImpl.budgetRepository());

          case 18: // ir.pelrotro.wave.compose.screen.personal.transactionScreen.AddTransactionScreenVM 
          // This and AddTransferMoneyPageVM in the next case take identical dependency lists, in
          // the same order.
          return (T) new AddTransactionScreenVM(viewModelCImpl.personalTransactionRepository(), singletonCImpl.cardRepository(), viewModelCImpl.catRepository(), singletonCImpl.bankSmsRepository());

          case 19: // ir.pelrotro.wave.compose.screen.personal.transactionScreen.AddTransferMoneyPageVM 
          return (T) new AddTransferMoneyPageVM(viewModelCImpl.personalTransactionRepository(), singletonCImpl.cardRepository(), viewModelCImpl.catRepository(), singletonCImpl.bankSmsRepository());

          case 20: // ir.pelrotro.wave.compose.screen.business.customerScreen.AllCustomersScreenVM 
          // Built the same way as CustomerListScreenVM in case 62: a customer repository plus the
          // Application.
          return (T) new AllCustomersScreenVM(viewModelCImpl.customerRepository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelCImpl.singletonCImpl.applicationContextModule));

          case 21: // ir.pelrotro.wave.compose.screen.business.invoiceScreen.AllInvoicesScreenVM 
          // receiveRepository() is not used here, so this view model holds exactly one
          // InvoiceRepository.
          return (T) new AllInvoicesScreenVM(viewModelCImpl.invoiceRepository(), viewModelCImpl.productRepository(), viewModelCImpl.customerRepository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelCImpl.singletonCImpl.applicationContextModule));

          case 22: // ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM 
          // The product repository already holds the invoice DAO, and the InvoiceRepository passed
          // beside it holds the same one.
          return (T) new AllProductsScreenVM(viewModelCImpl.productRepository(), viewModelCImpl.invoiceRepository());

          case 23: // ir.pelrotro.wave.compose.screen.personal.transactionScreen.AllTransactionsScreenVM 
          // AnyTransactionRepository is requested directly and again inside CardRepository, giving
          // two instances over the same DAO (id 7).
          return (T) new AllTransactionsScreenVM(viewModelCImpl.catRepository(), singletonCImpl.cardRepository(), singletonCImpl.anyTransactionRepository());

          case 24: // ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM 
          // The first and fourth arguments are separate BankSmsRepository objects, and
          // bankNumberRepository() and initRepository() each build another, so four
          // BankSmsRepository objects share the one bank-SMS DAO. Parser is set afterwards by
          // injectBankSmsScreenVM.
          return (T) viewModelCImpl.injectBankSmsScreenVM(BankSmsScreenVM_Factory.newInstance(singletonCImpl.bankSmsRepository(), viewModelCImpl.bankNumberRepository(), viewModelCImpl.initRepository(), viewModelCImpl.singletonCImpl.bankSmsRepository()));

          case 25: // ir.pelrotro.wave.compose.screen.personal.budgetScreen.BudgetTransactionsScreenVM 
          // Budget and any-transaction repositories only; no CardRepository is built for this
          // case.
          return (T) new BudgetTransactionsScreenVM(singletonCImpl.budgetRepository(), singletonCImpl.anyTransactionRepository());

          case 26: // ir.pelrotro.wave.compose.screen.personal.budgetScreen.BudgetsScreenVM 
          // A single BudgetRepository; the lightest of the budget-related view models.
          return (T) new BudgetsScreenVM(singletonCImpl.budgetRepository());

          case 27: // ir.pelrotro.wave.compose.screen.common.mainScreen.page.BusinessPageVM 
          // Two InvoiceRepository objects again: one inside ReceiveRepository and the one passed
          // second.
          return (T) new BusinessPageVM(viewModelCImpl.receiveRepository(), viewModelCImpl.invoiceRepository());

          case 28: // ir.pelrotro.wave.compose.screen.common.calendarScreen.CalendarScreenVM 
          // Draws on the any-transaction, note, customer and invoice DAOs. There is no
          // CardRepository, so this case does not create the card DAO.
          return (T) new CalendarScreenVM(singletonCImpl.anyTransactionRepository(), viewModelCImpl.noteRepository(), viewModelCImpl.customerRepository(), viewModelCImpl.invoiceRepository());

          case 29: // ir.pelrotro.wave.compose.screen.common.cardsScreen.CardsScreenVM 
          // AnyTransactionRepository appears twice, once directly and once inside CardRepository.
          return (T) new CardsScreenVM(singletonCImpl.cardRepository(), singletonCImpl.anyTransactionRepository());

          case 30: // ir.pelrotro.wave.compose.screen.personal.categoryScreen.CatReportScreenVM 
          // Same three kinds of repository as AllTransactionsScreenVM in case 23, in a different
          // order.
          return (T) new CatReportScreenVM(singletonCImpl.anyTransactionRepository(), singletonCImpl.cardRepository(), viewModelCImpl.catRepository());

          case 31: // ir.pelrotro.wave.compose.screen.personal.categoryScreen.CategoryScreenVM 
          // The Application comes first here, followed by the category repository.
          return (T) new CategoryScreenVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelCImpl.singletonCImpl.applicationContextModule), viewModelCImpl.catRepository());

          case 32: // ir.pelrotro.wave.compose.screen.business.customerScreen.CustomerDetailScreenVM 
          // Covers customer, invoice, loan, note, personal loan and receive data plus the
          // Application. The receive repository's inner InvoiceRepository is a second instance
          // next to the one passed second.
          return (T) new CustomerDetailScreenVM(viewModelCImpl.customerRepository(), viewModelCImpl.invoiceRepository(), viewModelCImpl.loanRepository(), viewModelCImpl.noteRepository(), viewModelCImpl.personalLoanRepository(), viewModelCImpl.receiveRepository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelCImpl.singletonCImpl.applicationContextModule));

          case 33: // ir.pelrotro.wave.compose.screen.common.settingScreen.DevQueryViewModel 
          // Gets the singleton database and seeder directly, not a repository, so every
          // DevQueryViewModel works on the same database object as all DAOs.
          return (T) new DevQueryViewModel(viewModelCImpl.singletonCImpl.provideAppDatabaseProvider.get(), viewModelCImpl.singletonCImpl.debugDataSeederProvider.get());

          case 34: // ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EditEntryExitProductVM 
          // This, EntryExitProductVM (case 36) and EntryExitMonthPageVM (case 63) all take just an
          // InoutRepository.
          return (T) new EditEntryExitProductVM(viewModelCImpl.inoutRepository());

          case 35: // ir.pelrotro.wave.compose.screen.personal.loanScreen.EditInstallmentPageVM 
          // Takes the same four repositories, in the same order, as PayAllInstallmentPageVM in
          // case 49.
          return (T) new EditInstallmentPageVM(viewModelCImpl.loanRepository(), singletonCImpl.cardRepository(), viewModelCImpl.catRepository(), singletonCImpl.bankSmsRepository());

          case 36: // ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EntryExitProductVM 
          return (T) new EntryExitProductVM(viewModelCImpl.inoutRepository());

          case 37: // ir.pelrotro.wave.compose.screen.common.eventsScreen.EventScreenVM 
          // EventRepository sits over the events DAO (id 19); the ReceiveRepository also brings
          // its own InvoiceRepository.
          return (T) new EventScreenVM(viewModelCImpl.eventRepository(), viewModelCImpl.receiveRepository());

          case 38: // ir.pelrotro.wave.compose.screen.personal.loanScreen.InstallmentScreenVM 
          // A single LoanRepository over the loan DAO (id 4).
          return (T) new InstallmentScreenVM(viewModelCImpl.loanRepository());

          case 39: // ir.pelrotro.wave.compose.screen.business.invoiceScreen.InvoiceReceivesScreenVM 
          // The receive repository's inner InvoiceRepository is the only invoice repository this
          // view model gets.
          return (T) new InvoiceReceivesScreenVM(viewModelCImpl.receiveRepository(), viewModelCImpl.customerRepository());

          case 40: // ir.pelrotro.wave.compose.screen.business.reportScreens.InvoiceReportVM 
          // Same dependencies as A4ReportVM in case 3, in the same order.
          return (T) new InvoiceReportVM(viewModelCImpl.customerRepository(), viewModelCImpl.invoiceRepository());

          case 41: // ir.pelrotro.wave.compose.screen.common.settingScreen.page.InvoiceSettingPageVM 
          // Takes only a CardRepository, so opening it can still create the database and seven
          // DAOs on first use.
          return (T) new InvoiceSettingPageVM(singletonCImpl.cardRepository());

          case 42: // ir.pelrotro.wave.compose.screen.personal.loanScreen.LoanScreenVM 
          // The loan DAO is reached twice, through LoanRepository and inside CardRepository.
          return (T) new LoanScreenVM(viewModelCImpl.loanRepository(), viewModelCImpl.customerRepository(), singletonCImpl.cardRepository());

          case 43: // ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenVM 
          // Nine arguments. userRepository() alone makes five repositories, CardRepository adds an
          // AnyTransactionRepository, and bankNumberRepository() and initRepository() each carry
          // their own BankSmsRepository, so one request builds fifteen repository objects.
          return (T) new MainScreenVM(ApplicationContextModule_ProvideContextFactory.provideContext(viewModelCImpl.singletonCImpl.applicationContextModule), viewModelCImpl.userRepository(), viewModelCImpl.utilRepository(), viewModelCImpl.eventRepository(), viewModelCImpl.productUnitRepository(), viewModelCImpl.catRepository(), singletonCImpl.cardRepository(), viewModelCImpl.bankNumberRepository(), viewModelCImpl.initRepository());

          case 44: // ir.pelrotro.wave.compose.screen.other.MigrateToRoomVM 
          // A single NoteRepository over the notes DAO (id 16).
          return (T) new MigrateToRoomVM(viewModelCImpl.noteRepository());

          case 45: // ir.pelrotro.wave.PayWebPart.activity.NativeLoginViewModel 
          // Takes a UserRepository, so it pulls in the invoice, customer, personal loan and
          // product repositories along with it.
          return (T) new NativeLoginViewModel(viewModelCImpl.userRepository());

          case 46: // ir.pelrotro.wave.compose.screen.common.noteScreen.NotePageVM 
          // Same pair of repositories as AddNoteVM in case 13.
          return (T) new NotePageVM(viewModelCImpl.noteRepository(), viewModelCImpl.customerRepository());

          case 47: // ir.pelrotro.wave.compose.screen.business.reportScreens.OtherReportVM 
          // The only view model that uses OtherReportRepository, so it alone creates the
          // other-report DAO (id 20).
          return (T) new OtherReportVM(viewModelCImpl.inoutRepository(), viewModelCImpl.otherReportRepository());

          case 48: // ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PInstallmentsPageVM 
          // A single PersonalLoanRepository over the personal loan DAO (id 3).
          return (T) new PInstallmentsPageVM(viewModelCImpl.personalLoanRepository());

          case 49: // ir.pelrotro.wave.compose.screen.personal.loanScreen.PayAllInstallmentPageVM 
          // The loan DAO is held by LoanRepository and by CardRepository, both the same singleton.
          return (T) new PayAllInstallmentPageVM(viewModelCImpl.loanRepository(), singletonCImpl.cardRepository(), viewModelCImpl.catRepository(), singletonCImpl.bankSmsRepository());

          case 50: // ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PersonalLoanScreenVM 
          // Personal loan and customer repositories, the same kinds PersonalLoanScreenVM shares
          // with AddPLoanPageVM minus card and category.
          return (T) new PersonalLoanScreenVM(viewModelCImpl.personalLoanRepository(), viewModelCImpl.customerRepository());

          case 51: // ir.pelrotro.wave.compose.screen.common.mainScreen.page.PersonalVM 
          // The budget DAO is reached through BudgetRepository and CardRepository, and the
          // any-transaction DAO through AnyTransactionRepository and again inside CardRepository.
          return (T) new PersonalVM(singletonCImpl.cardRepository(), singletonCImpl.anyTransactionRepository(), singletonCImpl.budgetRepository());

          case 52: // ir.pelrotro.wave.compose.screen.business.productScreen.PrintBarcodeVM 
          // A single ProductRepository, which still creates the product, in/out and invoice DAOs
          // on first use.
          return (T) new PrintBarcodeVM(viewModelCImpl.productRepository());

          case 53: // ir.pelrotro.wave.compose.screen.common.settingScreen.page.ProductUnitsManagementVM 
          // Product unit and product repositories, the same pair as AddInvoiceRowSheetVM in case
          // 9.
          return (T) new ProductUnitsManagementVM(viewModelCImpl.productUnitRepository(), viewModelCImpl.productRepository());

          case 54: // ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM 
          // The Application comes first, then four repositories; ReceiveRepository brings its own
          // InvoiceRepository.
          return (T) new ReceivesScreenVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelCImpl.singletonCImpl.applicationContextModule), viewModelCImpl.catRepository(), singletonCImpl.cardRepository(), viewModelCImpl.customerRepository(), viewModelCImpl.receiveRepository());

          case 55: // ir.pelrotro.wave.compose.screen.common.noteScreen.ShareNoteVM 
          // A single NoteRepository, like MigrateToRoomVM in case 44.
          return (T) new ShareNoteVM(viewModelCImpl.noteRepository());

          case 56: // ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut.ShortcutVM 
          // Reaches bankSmsRepository() through viewModelCImpl.singletonCImpl, which is the same
          // root that singletonCImpl points to here, so it matches the direct form used in other
          // cases.
          return (T) new ShortcutVM(viewModelCImpl.customerRepository(), viewModelCImpl.singletonCImpl.bankSmsRepository());

          case 57: // ir.pelrotro.wave.compose.screen.business.customerScreen.SmsPatternDialogVM 
          // userRepository() plus the direct customer and invoice repositories gives two
          // CustomerRepository and two InvoiceRepository objects. SmsPanelRepository needs only
          // the context, and InitRepository adds a BankSmsRepository.
          return (T) new SmsPatternDialogVM(viewModelCImpl.customerRepository(), viewModelCImpl.userRepository(), viewModelCImpl.invoiceRepository(), viewModelCImpl.smsPanelRepository(), viewModelCImpl.initRepository());

          case 58: // ir.pelrotro.wave.compose.screen.common.recivesScreen.SpendChequePageVM 
          // ReceiveRepository and the directly passed InvoiceRepository again give two invoice
          // repositories.
          return (T) new SpendChequePageVM(viewModelCImpl.receiveRepository(), singletonCImpl.cardRepository(), viewModelCImpl.customerRepository(), viewModelCImpl.catRepository(), viewModelCImpl.invoiceRepository());

          case 59: // ir.pelrotro.wave.compose.screen.common.UpgradeScreen.UpgradeScreenVM 
          // A Context, not the Application, is passed here, from provideContext;
          // PurchaseRepository also needs only that context.
          return (T) new UpgradeScreenVM(ApplicationContextModule_ProvideContextFactory.provideContext(viewModelCImpl.singletonCImpl.applicationContextModule), viewModelCImpl.purchaseRepository(), viewModelCImpl.initRepository());

          case 60: // ir.pelrotro.wave.compose.screen.business.reportScreens.WarehouseValueVM 
          // A single ProductRepository, like PrintBarcodeVM in case 52.
          return (T) new WarehouseValueVM(viewModelCImpl.productRepository());

          case 61: // ir.pelrotro.wave.compose.screen.common.mainScreen.component.business.WizardVM 
          // Product, customer and invoice repositories; the invoice DAO is held by both
          // ProductRepository and InvoiceRepository.
          return (T) new WizardVM(viewModelCImpl.productRepository(), viewModelCImpl.customerRepository(), viewModelCImpl.invoiceRepository());

          case 62: // ir.pelrotro.wave.compose.screen.business.CustomerListScreenVM 
          // Id 62 must stay in step with the assignment in initialize3. The field assignment and
          // this case are the two places that tie CustomerListScreenVM to this number.
          return (T) new CustomerListScreenVM(viewModelCImpl.customerRepository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelCImpl.singletonCImpl.applicationContextModule));

          case 63: // ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EntryExitMonthPageVM 
          // Id 63 is tied to EntryExitMonthPageVM by this case and by the last assignment in
          // initialize3.
          return (T) new EntryExitMonthPageVM(viewModelCImpl.inoutRepository());

          // Reached only if a provider is given an id outside 0 to 63. The failure happens when
          // that view model is first requested.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-fragment component. It keeps its three ancestors and adds only the builder for views
   * inside the fragment.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Returns the activity's factory input, so a fragment's view models use the same key map and
      // are built from the same root and retained parents as the activity's.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // The new builder receives this fragment component as its fourth parent.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Builder for views inside a fragment. build() needs a non-null View set first.
   */
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Null is rejected immediately with a NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException if view(...) was not called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Holds all four ancestors and adds no bindings of its own.
   */
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Builder for views attached straight to an activity. Unlike ViewWithFragmentCBuilder it has no
   * fragment parent.
   */
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      // Same requirement as the fragment-view builder: view(...) must have set a non-null View, or
      // IllegalStateException is thrown.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Holds its three ancestors and adds no bindings of its own.
   */
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Created for each fragment by ActivityCImpl.fragmentComponentBuilder(). build() needs a
   * non-null Fragment set first.
   */
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment(...) was skipped.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }
}
