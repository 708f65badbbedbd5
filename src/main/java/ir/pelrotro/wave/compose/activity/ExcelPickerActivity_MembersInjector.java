package ir.pelrotro.wave.compose.activity;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ir.pelrotro.wave.compose.roomRepository.CustomerRepository;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ExcelPickerActivity_MembersInjector implements MembersInjector<ExcelPickerActivity> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  public ExcelPickerActivity_MembersInjector(
      Provider<CustomerRepository> customerRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
  }

  public static MembersInjector<ExcelPickerActivity> create(
      Provider<CustomerRepository> customerRepositoryProvider) {
    return new ExcelPickerActivity_MembersInjector(customerRepositoryProvider);
  }

  @Override
  public void injectMembers(ExcelPickerActivity instance) {
    // Each injection calls the provider again; this class keeps no repository of its own.
    injectCustomerRepository(instance, customerRepositoryProvider.get());
  }

  public static void injectCustomerRepository(ExcelPickerActivity instance,
      CustomerRepository customerRepository) {
    // Plain field assignment, so customerRepository must stay visible to this package.
    instance.customerRepository = customerRepository;
  }
}
