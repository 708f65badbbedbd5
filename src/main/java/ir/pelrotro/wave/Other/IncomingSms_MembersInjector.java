/*
 * Fills the parser field of an IncomingSms: injectMembers pulls a value from the stored provider
 * on each call and hands it to the static injectParser, which assigns the field.
 */
package ir.pelrotro.wave.Other;

import dagger.MembersInjector;

import ir.pelrotro.wave.regex.Parser;

import javax.inject.Provider;

public final class IncomingSms_MembersInjector implements MembersInjector<IncomingSms> {
  private final Provider<Parser> parserProvider;

  public IncomingSms_MembersInjector(final Provider<Parser> parserProvider) {
    this.parserProvider = parserProvider;
  }

  public static MembersInjector<IncomingSms> create(final Provider<Parser> parserProvider) {
    return new IncomingSms_MembersInjector(parserProvider);
  }

  @Override
  public void injectMembers(final IncomingSms instance) {
    injectParser(instance, this.parserProvider.get());
  }

  public static void injectParser(final IncomingSms instance, final Parser parser) {
    // Plain field assignment, so the parser field must not be private and must be reachable from
    // this package.
    instance.parser = parser;
  }
}
