/*
 * Builds the app's Hilt singleton component by hand and then follows the chain a Hilt activity
 * uses. That chain goes from a retained component made from a saved-state holder, to an activity
 * component for a real Robolectric activity, to a ViewModel component with a fresh
 * SavedStateHandle and retained lifecycle. Every provider in that component's ViewModel map is
 * then invoked, so a ViewModel whose dependencies the graph cannot supply makes the test throw.
 * The after-step clears the module's cached database field so no instance carries over between
 * tests.
 */
package ir.pelrotro.wave

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import ir.pelrotro.wave.compose.di.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's Hilt graph builds every ViewModel it names, over a new database. */
@RunWith(RobolectricTestRunner::class)
class GraphTest {
    @After
    fun close() {
        // The module keeps its database in a field reached here by reflection; setting it to null
        // means this test's instance is not left cached in the module after the test.
        AppModule::class.java.getDeclaredField("database").apply { isAccessible = true }.set(AppModule, null)
    }

    @Test
    fun everyViewModelOfTheGraphIsBuilt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The singleton component gets the Robolectric application through
        // ApplicationContextModule, so bindings that need the application context resolve against
        // it.
        val singleton = DaggerApp_HiltComponents_SingletonC.builder()
            .applicationContextModule(ApplicationContextModule(app)).build()
        // the holder a Hilt activity makes for its retained component (package-private constructor)
        val holder = SavedStateHandleHolder::class.java.getDeclaredConstructor(CreationExtras::class.java)
            .apply { isAccessible = true }.newInstance(null)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val retained = singleton.retainedComponentBuilder().savedStateHandleHolder(holder).build()
        // Each component is cast to the entry-point interface that exposes the next builder down,
        // which is how a child component is reached without an activity or fragment doing it.
        val activityComponent = (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
            .activityComponentBuilder().activity(activity).build()
        val viewModels = (activityComponent as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint)
            .viewModelComponentBuilder.savedStateHandle(SavedStateHandle())
            .viewModelLifecycle(RetainedLifecycleImpl()).build() as HiltViewModelFactory.ViewModelFactoriesEntryPoint
        // Each map value is a provider, and get() constructs the ViewModel, so a binding that
        // cannot be satisfied throws here before anything is counted.
        val built = viewModels.hiltViewModelMap.values.map { it.get()::class.simpleName }
        // The count is of distinct simple class names, so two ViewModels with the same simple name
        // would count once; adding or removing one from the graph changes the expected number.
        assertEquals(65, built.toSet().size)
    }
}
