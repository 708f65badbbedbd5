/*
 * Builds CustomerListScreenVM instances for dependency injection. The factory keeps providers for
 * a CustomerRepository and the Application, and each get call takes one value from each provider
 * and passes them to newInstance, which calls the constructor. The static create wraps two
 * providers, and newInstance serves callers that already hold both dependencies.
 */
package ir.pelrotro.wave.compose.screen.business;

import android.app.Application;

import dagger.internal.Factory;

import ir.pelrotro.wave.compose.roomRepository.CustomerRepository;

import javax.inject.Provider;

public final class CustomerListScreenVM_Factory implements Factory<CustomerListScreenVM> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<Application> applicationProvider;

  public CustomerListScreenVM_Factory(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<Application> applicationProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CustomerListScreenVM get() {
    // Dependencies are fetched in constructor order, repository first, and each call builds a new
    // view model.
    return newInstance(customerRepositoryProvider.get(), applicationProvider.get());
  }

  public static CustomerListScreenVM_Factory create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<Application> applicationProvider) {
    return new CustomerListScreenVM_Factory(customerRepositoryProvider, applicationProvider);
  }

  /**
   * Skips the providers entirely, so the caller owns the lifetime of the arguments it passes.
   */
  public static CustomerListScreenVM newInstance(CustomerRepository customerRepository,
      Application application) {
    return new CustomerListScreenVM(customerRepository, application);
  }
}
