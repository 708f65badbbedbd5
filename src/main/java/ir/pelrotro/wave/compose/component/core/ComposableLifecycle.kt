/*
 * Forwards every lifecycle event of the owner to onEvent while this composable is in composition.
 * An observer is added when the effect starts and removed when it is disposed. A change of owner
 * or onEvent gives a new effect key, which disposes the old observer before a new one is
 * registered.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun ComposableLifecycle(
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit,
) {
    val effect = remember<DisposableEffectScope.() -> DisposableEffectResult>(owner, onEvent) {
        {
            val observer = LifecycleEventObserver { source, event ->
                onEvent.invoke(source, event)
            }

            owner.lifecycle.addObserver(observer)

            // Removing the observer stops a stale onEvent from being called after the composable
            // leaves.
            onDispose {
                owner.lifecycle.removeObserver(observer)
            }
        }
    }

    DisposableEffect(owner, effect)
}
