/*
 * Holds composable lambda wrappers, each built once when the object is first accessed and then
 * reused by every composition that reads the field. Every field calls composableLambdaInstance
 * with a numeric key equal to the number in its own name, false for tracking, and the INSTANCE of
 * the matching lambda class, then casts the result to the function shape its call sites expect.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by the SMS settings dialog.
internal object `ComposableSingletons$SmsSettingDialogKt` {
  internal val `lambda$-987455168`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -987455168, false, `ComposableSingletons$SmsSettingDialogKt$lambda$-987455168$1`.INSTANCE) as Function2<Composer, Int, Unit>

  /**
   * Like every key here, -723758143 is passed unchanged as the group key the composer uses to
   * identify this lambda's content between compositions.
   */
  internal val `lambda$-723758143`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -723758143, false, `ComposableSingletons$SmsSettingDialogKt$lambda$-723758143$1`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda$-2037833524`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -2037833524, false, `ComposableSingletons$SmsSettingDialogKt$lambda$-2037833524$1`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda$803416181`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      803416181, false, `ComposableSingletons$SmsSettingDialogKt$lambda$803416181$1`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda$-164544748`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -164544748, false, `ComposableSingletons$SmsSettingDialogKt$lambda$-164544748$1`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda$80726973`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      80726973, false, `ComposableSingletons$SmsSettingDialogKt$lambda$80726973$1`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$100268095`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      100268095, false, `ComposableSingletons$SmsSettingDialogKt$lambda$100268095$1`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Passing false for tracked means the wrapper does not record which scopes invoked it; its block
   * is fixed at creation and never updated, so there is nothing to invalidate.
   */
  internal val `lambda$-1252794941`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1252794941, false, `ComposableSingletons$SmsSettingDialogKt$lambda$-1252794941$1`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda$-1243024380`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1243024380, false, `ComposableSingletons$SmsSettingDialogKt$lambda$-1243024380$1`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda$-1153727737`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      -1153727737, false, `ComposableSingletons$SmsSettingDialogKt$lambda$-1153727737$1`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$-1551299647`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1551299647, false, `ComposableSingletons$SmsSettingDialogKt$lambda$-1551299647$1`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda$1767798918`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1767798918, false, `ComposableSingletons$SmsSettingDialogKt$lambda$1767798918$1`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda$1991511023`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1991511023, false, `ComposableSingletons$SmsSettingDialogKt$lambda$1991511023$1`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda$1059052684`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      1059052684, false, `ComposableSingletons$SmsSettingDialogKt$lambda$1059052684$1`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  /**
   * The cast succeeds because the returned ComposableLambda implements function interfaces of
   * several arities, and the cast selects the one matching the slot.
   */
  internal val `lambda$2040007498`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      2040007498, false, `ComposableSingletons$SmsSettingDialogKt$lambda$2040007498$1`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$179907654`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      179907654, false, `ComposableSingletons$SmsSettingDialogKt$lambda$179907654$1`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda$-1477098587`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1477098587, false, `ComposableSingletons$SmsSettingDialogKt$lambda$-1477098587$1`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda$1160862468`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1160862468, false, `ComposableSingletons$SmsSettingDialogKt$lambda$1160862468$1`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda$-168003093`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -168003093, false, `ComposableSingletons$SmsSettingDialogKt$lambda$-168003093$1`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val `lambda$-661126900`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      -661126900, false, `ComposableSingletons$SmsSettingDialogKt$lambda$-661126900$1`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$-1699571192`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1699571192, false, `ComposableSingletons$SmsSettingDialogKt$lambda$-1699571192$1`.INSTANCE) as Function2<Composer, Int, Unit>

  /**
   * All fields are set in the object's single static initialization, so the first access to any
   * one field creates every wrapper in this object.
   */
  internal val `lambda$653217639`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      653217639, false, `ComposableSingletons$SmsSettingDialogKt$lambda$653217639$1`.INSTANCE) as Function2<Composer, Int, Unit>
}
