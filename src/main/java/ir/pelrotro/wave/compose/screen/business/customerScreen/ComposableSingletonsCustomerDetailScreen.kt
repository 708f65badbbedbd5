/*
 * Holds nine composable lambdas, each built once when the object initialises by passing an integer
 * key and a block to composableLambdaInstance and casting the result to a function taking a
 * Composer and an Int. Each private field is read only through a matching internal getter, so
 * callers share one instance per key rather than creating a new lambda on every read.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function2
import kotlin.Unit

/**
 * Covers the casts below, which narrow each factory result to a Unit-returning function type.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$CustomerDetailScreenKt` {

/**
 * Every instance in this object passes false as the second argument.
 */
private var lambda2114718155:Function2<Composer, Int, Unit> = composableLambdaInstance(2114718155, false, CustomerDetailLambda2114718155_1) as Function2<Composer, Int, Unit>



private var lambda1717370034:Function2<Composer, Int, Unit> = composableLambdaInstance(1717370034, false, CustomerDetailLambda1717370034_1) as Function2<Composer, Int, Unit>



private var lambda652402803:Function2<Composer, Int, Unit> = composableLambdaInstance(652402803, false, CustomerDetailLambda652402803_1) as Function2<Composer, Int, Unit>



/**
 * The key passed here is negative; the field name drops the sign, and its getter marks the sign
 * with an underscore, as in lambda$_1856587732.
 */
private var lambda1856587732:Function2<Composer, Int, Unit> = composableLambdaInstance(-1856587732, false, CustomerDetailScreenLambda2) as Function2<Composer, Int, Unit>



private var lambda2111016145:Function2<Composer, Int, Unit> = composableLambdaInstance(-2111016145, false, CustomerDetailScreenLambda5) as Function2<Composer, Int, Unit>



private var lambda205634077:Function2<Composer, Int, Unit> = composableLambdaInstance(-205634077, false, CustomerDetailScreenLambda4) as Function2<Composer, Int, Unit>



private var lambda101796902:Function2<Composer, Int, Unit> = composableLambdaInstance(101796902, false, CustomerDetailLambda101796902_1) as Function2<Composer, Int, Unit>



private var lambda1952651868:Function2<Composer, Int, Unit> = composableLambdaInstance(-1952651868, false, CustomerDetailScreenLambda3) as Function2<Composer, Int, Unit>



private var lambda1645220889:Function2<Composer, Int, Unit> = composableLambdaInstance(-1645220889, false, CustomerDetailScreenLambda1) as Function2<Composer, Int, Unit>



/**
 * Each getter returns its stored field unchanged, and nothing in this object reassigns the vars,
 * so repeated reads return the same instance.
 */
internal val `lambda$_1645220889`:Function2<Composer, Int, Unit>
    get() = lambda1645220889


internal val `lambda$_1856587732`:Function2<Composer, Int, Unit>
    get() = lambda1856587732


internal val `lambda$_1952651868`:Function2<Composer, Int, Unit>
    get() = lambda1952651868


internal val `lambda$_205634077`:Function2<Composer, Int, Unit>
    get() = lambda205634077


internal val `lambda$_2111016145`:Function2<Composer, Int, Unit>
    get() = lambda2111016145


internal val `lambda$101796902`:Function2<Composer, Int, Unit>
    get() = lambda101796902


internal val `lambda$1717370034`:Function2<Composer, Int, Unit>
    get() = lambda1717370034


internal val `lambda$2114718155`:Function2<Composer, Int, Unit>
    get() = lambda2114718155


internal val `lambda$652402803`:Function2<Composer, Int, Unit>
    get() = lambda652402803

}
