/*
 * Packs sixteen coroutine bodies into one SuspendLambda subclass: variant picks the body, label
 * records where a suspended body resumes, and five untyped fields carry its inputs and whatever it
 * must keep across a suspension. A caller builds a template through one of the constructors;
 * invoke() then asks create() for a fresh copy that carries the template's fields and the receiver
 * value, and runs invokeSuspend() on that copy. Each body is a hand-written state machine: label 0
 * does the setup and sets a new label before every suspending call, and a resume with that label
 * continues just after the call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "UNUSED_VARIABLE")

package app.tasks

import android.content.SharedPreferences
import app.crypto.PinHasher
import app.data.DefaultCacheRepository
import app.data.DefaultSessionRepository
import app.data.DefaultTargetRepository
import app.net.RealtimeClient
import app.refresh.RefreshCoordinator
import app.settings.LockedOut
import app.settings.PinGateState
import app.settings.PinLock
import app.settings.PinLockLambda
import app.settings.SettingsDispatchers
import app.sync.SyncSession
import app.sync.SyncTarget
import app.widget.WidgetUpdater
import java.io.Serializable
import java.net.ProtocolException
import java.security.MessageDigest
import java.util.Collections
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda whose body is chosen by [variant]. [label] is the resume point; the
 * spill fields keep values across suspensions, the capture fields are fixed at creation.
 */
class ResumableLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the running body: 0 on first entry, set to the next state just before each
     * suspending call; any value a body does not expect makes it throw IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    /**
     * Selects the branch in create() and invokeSuspend() and never changes for an instance;
     * create() copies it into each new instance, except that any value outside 0 to 14 produces
     * variant 15.
     */
    @JvmField
    val variant: Int

    /**
     * No body ever assigns captureF or captureG, unlike the spill fields, so both keep the values
     * the constructor was given for the whole run.
     */
    @JvmField
    val captureF: Any?

    @JvmField
    val captureG: Any?

    @JvmField
    var spillC: Any? = null

    /**
     * Starts with a constructor input, but variants 4, 7 and 9 overwrite it with state to keep
     * across a suspension; create() reads it from the template, so a template that has never run
     * still holds the constructor's value.
     */
    @JvmField
    var spillD: Any? = null

    /**
     * Variant 4 keeps its target iterator here and variant 9 its result list, while variants 7, 8
     * and 10 read their long-lived objects from it on every entry.
     */
    @JvmField
    var spillE: Any? = null

    /**
     * Used by the two-input variants 4, 6 and 9 from create(): the inputs go straight to captureF
     * and captureG and the spill fields start null. String, SyncSession and ArrayList arguments
     * all satisfy the Serializable parameter.
     */
    constructor(first: Any?, second: Serializable, continuation: Continuation<Any?>?, variant: Int) : super(2, continuation) {
        this.variant = variant
        captureF = first
        captureG = second
    }

    /**
     * Builds the copy that actually runs: it casts the template's fields back to their types,
     * passes them to the constructor whose slot layout the body expects, and for most variants
     * stores the receiver value in the slot the body reads as its scope. Variants 0, 1, 4, 6, 10
     * and 14 ignore the receiver value entirely.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val created: ResumableLambda = when (variant) {
            // The five-value constructor maps the slots one to one: spillC, spillD, spillE,
            // captureF, captureG end up exactly as in the template.
            0 -> ResumableLambda(
                spillC as TextFieldController,
                spillD as k0.a1_2,
                spillE as k2.z_2,
                captureF as e0.i0_2,
                captureG as k2.m_2,
                continuation,
                0
            )
            // No variant number is passed here; the typed six-argument constructor fixes variant 1
            // and puts each value back into the slot it came from.
            1 -> ResumableLambda(
                spillD as x.c_2,
                spillE as k2.y_2,
                spillC as TextFieldController,
                captureF as TextLayoutHolder,
                captureG as k2.r_2,
                continuation
            )
            // The variant-2 typed constructor leaves spillC empty, and the receiver value lands
            // there afterwards; the body reads it as p1.z_2.
            2 -> ResumableLambda(
                spillE as q7.c_2,
                spillD as k0.a1_2,
                captureF as s.j_2,
                captureG as k0.a1_2,
                continuation
            ).also { it.spillC = value }
            // The four-value constructor maps spillD, spillE, captureF and captureG straight
            // across, and the receiver value goes to spillC, which the body casts to l7.a0_2.
            3 -> ResumableLambda(
                spillD as w1.q0_2,
                spillE as Function1<*, *>?,
                captureF as c0.d_2,
                captureG as c0.q_2,
                continuation,
                3
            ).also { it.spillC = value }
            // Only the two captures are needed; the spill fields stay null because the body fills
            // them itself during its target loop.
            4 -> ResumableLambda(captureF as RefreshCoordinator, captureG as SyncSession, continuation, 4)
            5 -> ResumableLambda(
                spillD as androidx.lifecycle.x_2,
                spillE as androidx.lifecycle.o_2,
                captureF as CoroutineContext,
                captureG as o7.h_2,
                continuation,
                5
            ).also { it.spillC = value }
            // The spill fields start null here; the PIN body writes the preferences, salt and
            // stored hash into them before its one suspension.
            6 -> ResumableLambda(captureF as PinLock, captureG as String, continuation, 6)
            7 -> ResumableLambda(
                spillE as k0.u1_2,
                captureF as k0.t1_2,
                captureG as k0.v0_2,
                continuation,
                7
            ).also { it.spillD = value }
            8 -> ResumableLambda(
                spillE as l4.i_2,
                captureF as k0.d1_2,
                spillD as k0.a1_2,
                captureG as k0.a1_2,
                continuation
            ).also { it.spillC = value }
            // The receiver value goes to spillE, which the body returns unchanged when the source
            // list is empty.
            9 -> ResumableLambda(captureF as List<*>, captureG as ArrayList<*>, continuation, 9)
                .also { it.spillE = value }
            // The three-value constructor puts the seekable object in spillE and the target and
            // transition back into captureF and captureG; the target stays untyped because the
            // body only compares it with equals.
            10 -> {
                val seekable = spillE as n.n0_2
                val transition = captureG as n.e1_2
                ResumableLambda(seekable, captureF, transition, continuation, 10)
            }
            11 -> ResumableLambda(
                spillD as n4.o_2,
                spillE as o7.i_2,
                captureF as Array<String>,
                captureG as Callable<*>,
                continuation,
                11
            ).also { it.spillC = value }
            12 -> ResumableLambda(
                spillD as q.v1_2,
                spillE as q.i_2,
                captureF as q.d_2,
                captureG as l7.e1_2,
                continuation,
                12
            ).also { it.spillC = value }
            13 -> ResumableLambda(
                spillD as p1.z_2,
                spillE as Function3<*, *, *, *>,
                captureF as Function1<*, *>,
                captureG as q.o0_2,
                continuation
            ).also { it.spillC = value }
            14 -> ResumableLambda(
                spillC as String,
                spillD as RealtimeClient,
                spillE as String,
                captureF as String,
                captureG as String,
                continuation,
                14
            )
            else -> ResumableLambda(
                spillD as Function2<*, *, *>,
                spillE as c6.b_2,
                captureF as l7.a0_2,
                captureG as AtomicReference<*>,
                continuation,
                15
            ).also { it.spillC = value }
        }
        // The when yields a ResumableLambda; the unchecked cast only narrows its declared type to
        // what the override must return.
        return created as Continuation<Unit>
    }

    /**
     * A new copy is created on every call, so one template can be invoked many times without label
     * or spill state from one run leaking into the next.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (variant) {
            // Variant 3's body either returns COROUTINE_SUSPENDED or throws, so its value is
            // dropped and COROUTINE_SUSPENDED is returned directly.
            3 -> {
                (create(first, second as Continuation<*>) as ResumableLambda).invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            else -> (create(first, second as Continuation<*>) as ResumableLambda).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * In every branch label 0 means first entry and a higher label means resumption;
     * result.throwOnFailure() runs first in both cases, so an exception delivered on resume is
     * rethrown at the suspension point.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (variant) {
            // TextFieldInput.endSession(controller) runs on every way out: a normal return, an
            // exception during setup, or a failure delivered on resume. While the body is
            // suspended, the session stays open.
            0 -> {
                val controller = spillC as TextFieldController
                val suspended = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        result.throwOnFailure()
                    } catch (e: Throwable) {
                        TextFieldInput.endSession(controller)
                        throw e
                    }
                } else {
                    result.throwOnFailure()
                    // The try covers building the reader, source, flow and collector as well as
                    // the suspending call, so a throw from any of them also ends the session.
                    try {
                        val reader = StateValueLambda(spillD as k0.a1_2, 1)
                        val source = i0.u_2(2, reader, null)
                        val flow = fa.v_2(source)
                        val collector = InputSessionCollector(
                            controller,
                            spillE as k2.z_2,
                            captureF as e0.i0_2,
                            captureG as k2.m_2,
                            0
                        )
                        // label is set before the call so that, if flow.a suspends, the resume
                        // enters the state 1 branch and still reaches endSession below.
                        label = 1
                        if (flow.a(collector, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        TextFieldInput.endSession(controller)
                        throw e
                    }
                }
                TextFieldInput.endSession(controller)
                return Unit
            }

            // Computes one box from the text layout at the mapped cursor position and hands it to
            // requester.a; there is nothing to clean up, so the resume branch only checks for
            // failure.
            1 -> {
                val suspended = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val requester = spillD as x.c_2
                    val textValue = spillE as k2.y_2
                    val layoutSpec = (spillC as TextFieldController).layoutSpec
                    val layoutResult = (captureF as TextLayoutHolder).layoutResult
                    val offsetMapping = captureG as k2.r_2
                    label = 1
                    // The offset in textValue.b goes through e2.h0_2.d first and then through
                    // offsetMapping.f before it is checked against the laid-out text length.
                    val offset = offsetMapping.f(e2.h0_2.d(textValue.b))
                    val rect: c1.d_2
                    // Three cases: an offset inside the text, e.g. 2 in a three-character text,
                    // uses its own box; an offset at or past the end, e.g. 3, uses the box at
                    // offset - 1 = 2; offset 0 in an empty text uses a built box.
                    if (offset < layoutResult.a.a_2.a.length) {
                        rect = layoutResult.b(offset)
                    } else if (offset != 0) {
                        rect = layoutResult.b(offset - 1)
                    } else {
                        // With nothing laid out, TextSizing.defaultSize returns a packed Long; its
                        // low 32 bits, read as an Int, become the last coordinate of a box whose
                        // other coordinates are fixed at 0, 0 and 1.
                        val size = TextSizing.defaultSize(layoutSpec.style, layoutSpec.density, layoutSpec.fontResolver)
                        rect = c1.d_2(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                    }
                    if (requester.a(rect, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }

            // Builds the press and state-setter lambdas and wraps them, together with the pointer
            // scope, into a variant-13 instance of this class, which is passed to l7.d0_2.i and
            // awaited.
            2 -> {
                val suspended = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val pointerScope = spillC as p1.z_2
                    // PressGestureLambda takes spillE, spillD and captureF, while
                    // StateSetterLambda gets only captureG; the nested instance's create() later
                    // puts its own receiver value into its spillC.
                    val pressLambda = PressGestureLambda(spillE as q7.c_2, spillD as k0.a1_2, captureF as s.j_2, null)
                    val setter = StateSetterLambda(captureG as k0.a1_2, 2)
                    label = 1
                    val defaultPress = q.t1_2.a_2
                    val pressScope = q.o0_2(pointerScope)
                    if (l7.d0_2.i(ResumableLambda(pointerScope, pressLambda, setter, pressScope, null), this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }

            // Builds a connection from inputSession.a_2 and captureG and stores it in inputState.c
            // while inputSession.a runs; inputState.c is set back to null on any exception,
            // including a failure delivered on resume.
            3 -> {
                val inputState = captureF as c0.d_2
                val inputSession = spillD as w1.q0_2
                val suspended = COROUTINE_SUSPENDED
                val state = label
                if (state == 0) {
                    result.throwOnFailure()
                    val scope = spillC as l7.a0_2
                    val serviceFactory = c0.t_2.a
                    val view = inputSession.a_2
                    val textInput = c0.p_2(view)
                    val connection = c0.u_2(inputSession.a_2, c0.c_2(captureG as c0.q_2), textInput)
                    // Only when the flag b0.d_2.a is set does l7.d0_2.v get the receiver scope and
                    // an InputSessionLambda over the same textInput, and this happens before the
                    // connection is stored.
                    if (b0.d_2.a) {
                        l7.d0_2.v(scope, null, null, InputSessionLambda(inputState, textInput, null, 6), 3)
                    }
                    // The optional callback is called with the connection before inputState.c is
                    // set; a null spillE skips it.
                    val onStarted = spillE as Function1<Any?, Any?>?
                    onStarted?.invoke(connection)
                    inputState.c = connection
                    // A throw from inputSession.a itself also clears inputState.c before it
                    // propagates.
                    try {
                        label = 1
                        inputSession.a(connection, this)
                        return suspended
                    } catch (e: Throwable) {
                        inputState.c = null
                        throw e
                    }
                } else {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // A resume can only end this body with an exception: a delivered failure is
                    // rethrown, a success becomes KotlinNothingValueException, and either way
                    // inputState.c is cleared first.
                    try {
                        result.throwOnFailure()
                        throw KotlinNothingValueException()
                    } catch (e: Throwable) {
                        inputState.c = null
                        throw e
                    }
                }
            }

            // Runs one refresh pass in five suspending steps, in this order: the settings step,
            // saving the session, syncing it against each SyncTarget, refreshing the cache, and
            // updating the widgets. The nested run labels let a resume skip to the step after the
            // one that suspended.
            4 -> {
                var session = captureG as SyncSession
                val coordinator = captureF as RefreshCoordinator
                val suspended = COROUTINE_SUSPENDED
                val state = label
                run l2@{
                    lateinit var owner: RefreshCoordinator
                    lateinit var iterator: Iterator<*>
                    run l3@{
                        run l4@{
                            // Resume table: 5 finishes, 4 jumps to the widget update, 3 restores
                            // coordinator, session and iterator and re-enters the target loop, 2
                            // continues with the iterator setup, and 1 falls through to saving the
                            // session.
                            if (state != 0) {
                                if (state != 1) {
                                    if (state != 2) {
                                        if (state != 3) {
                                            if (state != 4) {
                                                if (state != 5) {
                                                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                                                }
                                                result.throwOnFailure()
                                                return Unit
                                            }
                                            result.throwOnFailure()
                                            return@l2
                                        }
                                        iterator = spillE as Iterator<*>
                                        session = spillD as SyncSession
                                        owner = spillC as RefreshCoordinator
                                        result.throwOnFailure()
                                        return@l3
                                    }
                                    result.throwOnFailure()
                                    return@l4
                                }
                                result.throwOnFailure()
                            } else {
                                result.throwOnFailure()
                                val settings = coordinator.settings
                                label = 1
                                val step = SyncStepLambda(settings, session, null, 2)
                                // The step runs through h5.e_2.b0 with the context
                                // SettingsDispatchers.contextFor returns for settings.store; the
                                // same session is then saved in step 2.
                                if (h5.e_2.b0(SettingsDispatchers.contextFor(settings.store), step, this) === suspended) {
                                    return suspended
                                }
                            }
                            val sessions = coordinator.sessionRepository
                            label = 2
                            if ((sessions as DefaultSessionRepository).save(session, this) === suspended) {
                                return suspended
                            }
                        }
                        // k.k0_2 yields the iterator the loop walks; owner is set to the
                        // coordinator so the loop can use the same variable whether it is entered
                        // fresh or after a resume.
                        val entries = SyncTarget.entries
                        iterator = k.k0_2(entries, 6)
                        owner = coordinator
                    }
                    while (iterator.hasNext()) {
                        val target = iterator.next() as SyncTarget
                        val targets = owner.targetRepository
                        // These three values are written to the spill slots before each sync call,
                        // because the locals are gone once invokeSuspend returns
                        // COROUTINE_SUSPENDED.
                        spillC = owner
                        spillD = session
                        spillE = iterator
                        label = 3
                        if ((targets as DefaultTargetRepository).sync(session, target, this) === suspended) {
                            return suspended
                        }
                    }
                    val cache = coordinator.cacheRepository
                    // Cleared once the loop is done, so the spill slots no longer hold the
                    // coordinator, session or iterator while the last two steps run.
                    spillC = null
                    spillD = null
                    spillE = null
                    label = 4
                    if ((cache as DefaultCacheRepository).refresh(this) === suspended) {
                        return suspended
                    }
                }
                val updater = WidgetUpdater.INSTANCE
                val context = coordinator.context
                label = 5
                // A non-suspending updateAll ends the body with Unit right here; otherwise the
                // state 5 branch returns Unit after the resume.
                if (updater.updateAll(context, this) !== suspended) {
                    return Unit
                }
                return suspended
            }

            // Runs ScopedLambda, built from the two captures and the receiver value, through
            // androidx.lifecycle.i0_2 for the lifecycle in spillD and the state in spillE, after
            // the checks below.
            5 -> {
                val suspended = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val producer = spillC as k0.m1_2
                    val lifecycle = spillD as androidx.lifecycle.x_2
                    val minState = spillE as androidx.lifecycle.o_2
                    val block = ScopedLambda(captureF as CoroutineContext, captureG as o7.h_2, producer, null, 10)
                    label = 1
                    if (minState == androidx.lifecycle.o_2.INITIALIZED) {
                        throw IllegalArgumentException("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.")
                    }
                    // The DESTROYED check short-circuits, so for a destroyed lifecycle l7.d0_2.i
                    // is never called and the body returns Unit at once; INITIALIZED was already
                    // refused just above.
                    if (lifecycle.d != androidx.lifecycle.o_2.DESTROYED &&
                        l7.d0_2.i(androidx.lifecycle.i0_2(lifecycle, minState, block, null), this) === suspended
                    ) {
                        return suspended
                    }
                }
                return Unit
            }

            // Checks captureG as a PIN against the stored salted hash and returns ALLOWED,
            // REJECTED or LockedOut; the lockout lookup is the only suspension, and the
            // preferences, salt and hash survive it in spillC, spillD and spillE.
            6 -> {
                val pinLock = captureF as PinLock
                // ALLOWED is the starting outcome, so when no preferences are available or the
                // salt or hash is missing, the body returns ALLOWED without hashing anything.
                var outcome: Any? = PinGateState.ALLOWED
                val suspended = COROUTINE_SUSPENDED
                val state = label
                val prefs: SharedPreferences
                val salt: String
                val lockoutResult: Any?
                val storedHash: String
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    storedHash = spillE as String
                    salt = spillD as String
                    prefs = spillC as SharedPreferences
                    result.throwOnFailure()
                    lockoutResult = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    prefs = (pinLock.prefs.value as SharedPreferences?) ?: return outcome
                    salt = prefs.getString("salt", null) ?: return outcome
                    storedHash = prefs.getString("hash", null) ?: return outcome
                    spillC = prefs
                    spillD = salt
                    spillE = storedHash
                    label = 1
                    val defaultDispatcher = l7.m0_2.a
                    // PinLockLambda runs through l7.d0_2.E with s7.d_2.c as context; its result,
                    // or on resume result.getOrNull(), must be a Number.
                    lockoutResult = l7.d0_2.E(s7.d_2.c, PinLockLambda(pinLock, null, 2), this)
                    if (lockoutResult === suspended) {
                        return suspended
                    }
                }
                // A positive lockout is checked before any hashing, so even a correct PIN during a
                // lockout yields LockedOut with the returned value and leaves failed_count
                // untouched.
                val lockoutMillis = (lockoutResult as Number).toLong()
                if (lockoutMillis > 0L) {
                    outcome = LockedOut(lockoutMillis)
                } else {
                    // 150000 is used only when no iteration count is stored; the stored count, the
                    // salt and the entered PIN all go into PinHasher.hash.
                    val iterations = prefs.getInt("iterations", 150000)
                    val computedHash = PinHasher.hash(captureG as String, iterations, salt)
                    val charset = Charsets.UTF_8
                    val storedBytes = storedHash.toByteArray(charset)
                    val computedBytes = computedHash.toByteArray(charset)
                    // MessageDigest.isEqual compares the UTF-8 bytes of both hashes; a match
                    // resets failed_count to 0 and keeps the ALLOWED outcome.
                    if (MessageDigest.isEqual(storedBytes, computedBytes)) {
                        prefs.edit().putInt("failed_count", 0).apply()
                    } else {
                        // Every mismatch stores the incremented count and a timestamp from
                        // pinLock.clock before the lockout is computed.
                        var previousFailures = prefs.getInt("failed_count", 0)
                        val failures = previousFailures + 1
                        prefs.edit().putInt("failed_count", failures).putLong("last_failed_at", pinLock.clock.millis()).apply()
                        // From the fifth failure on, the lockout starts at 30 s and doubles, capped at 5 min.
                        var lockout: Long
                        if (failures < 5) {
                            lockout = 0L
                        } else {
                            // Worked values: on the 5th failure previousFailures is 4, giving a
                            // shift of 0 and 30000; the 6th gives 60000, the 7th 120000 and the
                            // 8th 240000. From the 9th on the shift stays at 4, giving 480000,
                            // which the cap cuts to 300000.
                            previousFailures -= 4
                            lockout = 30000L shl (if (previousFailures > 4) 4 else previousFailures)
                            if (lockout > 300000L) {
                                lockout = 300000L
                            }
                        }
                        // Failures one to four leave lockout at 0 and so yield REJECTED; only a
                        // positive lockout becomes LockedOut.
                        outcome = if (lockout > 0L) LockedOut(lockout) else PinGateState.REJECTED
                    }
                }
                return outcome
            }

            // Registers the calling job as recomposer.d, installs an observer, adds recomposer.w
            // to k0.u1_2.x and runs ScopedLambda. On every exit it calls the observer handle's
            // a(), releases recomposer.d, calls t() and passes recomposer.w to k0.u0_2.b.
            7 -> {
                val suspended = COROUTINE_SUSPENDED
                val state = label
                lateinit var callingJob: l7.e1_2
                lateinit var unregister: d.b_2
                run l5@{
                    lateinit var failure: Throwable
                    if (state == 0) {
                        result.throwOnFailure()
                        callingJob = l7.d0_2.p((spillD as l7.a0_2).G())
                        val recomposer = spillE as k0.u1_2
                        // The close-cause check, both state checks and the job assignment all
                        // happen under recomposer.c, so two callers cannot both find recomposer.d
                        // null and both claim it.
                        synchronized(recomposer.c) {
                            val closeCause = recomposer.e
                            if (closeCause != null) {
                                throw closeCause
                            }
                            if ((recomposer.t.value as k0.r1_2).compareTo(k0.r1_2.ShuttingDown) <= 0) {
                                throw IllegalStateException("Recomposer shut down")
                            }
                            if (recomposer.d != null) {
                                throw IllegalStateException("Recomposer already running")
                            }
                            recomposer.d = callingJob
                            recomposer.t()
                        }
                        val observer = ObserverLambda(spillE as k0.u1_2, 10)
                        val snapshotLock = u0.n_2.a
                        u0.n_2.f(u0.m_2.c)
                        // The observer is added to u0.n_2.g while holding u0.n_2.b; the d.b_2
                        // handle built next is what the cleanup calls a() on.
                        synchronized(u0.n_2.b) {
                            u0.n_2.g = u0.n_2.g.plus(observer)
                        }
                        unregister = d.b_2(observer, 2)
                        val runningRecomposers = k0.u1_2.x
                        val info = (spillE as k0.u1_2).w
                        // Retry loop on k0.u1_2.x: each pass reads the value and builds an updated
                        // linked map that contains info, and it starts over when
                        // running.j(current, updated) returns false. If info is already present,
                        // updated stays current and nothing is written.
                        while (true) {
                            val running = k0.u1_2.x
                            val current = running.value as n0.e_2
                            var updated = current as q0.b_2
                            val empty = r0.b_2.a
                            val links = updated.c
                            // An empty map gets info as both first and last key; otherwise the old
                            // last entry is relinked to point at info and info becomes last, e.g.
                            // A then adding B gives A linked to B, with B last.
                            if (!links.containsKey(info)) {
                                if (updated.isEmpty()) {
                                    val newLinks = links.b(info, q0.a(empty, empty))
                                    updated = q0.b_2(info, info, newLinks)
                                } else {
                                    val last = updated.b
                                    val lastLink = links.get(last)!! as q0.a
                                    val newLinks = links.b(last, q0.a(lastLink.a, info)).b(info, q0.a(last, empty))
                                    updated = q0.b_2(updated.a, info, newLinks)
                                }
                            }
                            if (current !== updated && !running.j(current, updated)) {
                                continue
                            }
                            // Before suspending, q() is called on each composition owner.w()
                            // returns, and callingJob and unregister are spilled so the resume
                            // branch can run the same cleanup.
                            val collected: Any? = try {
                                val owner = spillE as k0.u1_2
                                val compositions = synchronized(owner.c) {
                                    owner.w()
                                }
                                val size = compositions.size
                                for (i in 0 until size) {
                                    (compositions.get(i) as k0.w_2).q()
                                }
                                val block = ScopedLambda(captureF as k0.t1_2, captureG as k0.v0_2, null, 21)
                                spillD = callingJob
                                spillC = unregister
                                label = 1
                                l7.d0_2.i(block, this)
                            } catch (e: Throwable) {
                                failure = e
                                break
                            }
                            // Only a suspension returns early; a block that finishes at once
                            // leaves through l5 to the success cleanup.
                            if (collected === suspended) {
                                return suspended
                            }
                            return@l5
                        }
                    } else {
                        // On resume, a failure, cancellation included, is kept in failure and
                        // rethrown only after the cleanup below.
                        if (state != 1) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        unregister = spillC as d.b_2
                        callingJob = spillD as l7.e1_2
                        try {
                            result.throwOnFailure()
                            return@l5
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    // Failure cleanup mirrors the success path: it clears recomposer.d only if it
                    // still holds this callingJob, so a later runner is never cleared, calls t(),
                    // passes recomposer.w to k0.u0_2.b and then rethrows.
                    unregister.a()
                    val recomposer = spillE as k0.u1_2
                    synchronized(recomposer.c) {
                        if (recomposer.d === callingJob) {
                            recomposer.d = null
                        }
                        recomposer.t()
                    }
                    val runningRecomposers = k0.u1_2.x
                    k0.u0_2.b((spillE as k0.u1_2).w)
                    throw failure
                }
                unregister.a()
                val recomposer = spillE as k0.u1_2
                synchronized(recomposer.c) {
                    if (recomposer.d === callingJob) {
                        recomposer.d = null
                    }
                    recomposer.t()
                }
                val runningRecomposers = k0.u1_2.x
                k0.u0_2.b((spillE as k0.u1_2).w)
                return Unit
            }

            // Calls navigator.g for the top back-stack entry and the one below it, then collects
            // the back events into progress. A normal end clears inPredictiveBack and calls
            // navigator.e(entry, false), while a CancellationException only clears
            // inPredictiveBack.
            8 -> {
                val progress = captureF as k0.d1_2
                val inPredictiveBack = captureG as k0.a1_2
                val navigator = spillE as l4.i_2
                val backStack = spillD as k0.a1_2
                val suspended = COROUTINE_SUSPENDED
                val state = label
                run l7@{
                    run l8@{
                        lateinit var entry: k4.k_2
                        if (state != 0) {
                            if (state != 1) {
                                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            }
                            entry = spillC as k4.k_2
                            try {
                                result.throwOnFailure()
                            } catch (cancelled: CancellationException) {
                                return@l8
                            }
                        } else {
                            result.throwOnFailure()
                            val backEvents = spillC as o7.h_2
                            progress.i(0.0f)
                            // Precondition: backStack must hold at least two entries; with none
                            // the !! throws, and with one, get(size - 2) asks for index -1 and
                            // throws.
                            entry = ((backStack.value as List<*>).lastOrNull() as k4.k_2?)!!
                            navigator.g(entry)
                            navigator.g((backStack.value as List<*>).get((backStack.value as List<*>).size - 2) as k4.k_2)
                            try {
                                val collector = ProgressCollector(15, inPredictiveBack, progress)
                                // The top entry is spilled before collecting because the finishing
                                // call after the resume needs it.
                                spillC = entry
                                label = 1
                                if (backEvents.a(collector, this) === suspended) {
                                    return suspended
                                }
                            } catch (cancelled: CancellationException) {
                                return@l8
                            }
                        }
                        // If the flag write or navigator.e throws CancellationException, control
                        // falls out to the end of l8 and the flag is set false once more; any
                        // other exception propagates.
                        try {
                            inPredictiveBack.value = false
                            navigator.e(entry, false)
                            return@l7
                        } catch (cancelled: CancellationException) {
                        }
                    }
                    inPredictiveBack.value = false
                }
                return Unit
            }

            // Walks captureF with the result list from captureG, and returns spillE once the
            // iterator is exhausted; the iterator and the list are kept in spillC and spillE
            // across its suspensions.
            9 -> {
                val state = label
                val outcome: Any?
                val results: MutableList<Any?>
                val iterator: Iterator<*>
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        iterator = spillC as Iterator<*>
                        results = spillE as MutableList<Any?>
                        result.throwOnFailure()
                        outcome = result.getOrNull()
                    } else {
                        outcome = spillD
                        iterator = spillC as Iterator<*>
                        results = spillE as MutableList<Any?>
                        result.throwOnFailure()
                        if (result.getOrNull() as Boolean) {
                            results.add(m3.e_2(1, null))
                            spillE = results
                            spillC = iterator
                            spillD = null
                            label = 2
                            throw NullPointerException()
                        }
                    }
                } else {
                    result.throwOnFailure()
                    outcome = spillE
                    val source: Iterable<*> = captureF as List<*>
                    results = captureG as ArrayList<Any?>
                    iterator = source.iterator()
                }
                // An empty source, or a resumed one with nothing left, returns outcome unchanged.
                if (!iterator.hasNext()) {
                    return outcome
                }
                if (iterator.next() != null) {
                    throw ClassCastException()
                }
                spillE = results
                spillC = iterator
                spillD = outcome
                label = 1
                throw NullPointerException()
            }

            // Moves seekable to target: it resets the seek if the target changed, reads owner.d
            // under the mutex, awaits a frame call unless owner.d already matches, then runs n,
            // may set up a remaining-distance animation, and finishes with l, f(target), m and
            // s(0.0f).
            10 -> {
                val snapSpec = n.n0_2.s
                val transition = captureG as n.e1_2
                var spec = n.n0_2.r
                val target = captureF
                val seekable = spillE as n.n0_2
                val suspended = COROUTINE_SUSPENDED
                val state = label
                run l9@{
                    run l10@{
                        run l11@{
                            lateinit var mutex: t7.c_2
                            lateinit var owner: n.n0_2
                            // Resume table: 5 resets and finishes, 4 goes on to settle on the
                            // target, 3 checks the reached state, 2 continues after the wait, and
                            // 1 restores mutex and owner and reads owner.d.
                            if (state != 0) {
                                if (state != 1) {
                                    if (state != 2) {
                                        if (state != 3) {
                                            if (state != 4) {
                                                if (state != 5) {
                                                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                                                }
                                                result.throwOnFailure()
                                                seekable.s(0.0f)
                                                return Unit
                                            }
                                            result.throwOnFailure()
                                            return@l9
                                        }
                                        result.throwOnFailure()
                                        return@l10
                                    }
                                    result.throwOnFailure()
                                    return@l11
                                }
                                owner = spillD as n.n0_2
                                mutex = spillC as t7.c_2
                                result.throwOnFailure()
                            } else {
                                result.throwOnFailure()
                                val current = seekable.b.value
                                // Only a new target resets the seek: n.n0_2.j runs, the fraction
                                // goes to 0, the transition gets the target and o(0L), f receives
                                // the current value, and b.value becomes target. Repeating the
                                // same target skips all of this.
                                if (target != current) {
                                    n.n0_2.j(seekable)
                                    seekable.s(0.0f)
                                    transition.q(target)
                                    transition.o(0L)
                                    seekable.f(current)
                                    seekable.b.value = target
                                }
                                // The mutex and seekable are spilled before c(this) so that state
                                // 1 can release the mutex; the finally below releases it even if
                                // reading owner.d throws.
                                mutex = seekable.j
                                spillC = mutex
                                spillD = seekable
                                label = 1
                                if (mutex.c(this) === suspended) {
                                    return suspended
                                }
                                owner = seekable
                            }
                            val ownerTarget = try {
                                owner.d
                            } finally {
                                mutex.e(null)
                            }
                            // If owner.d already equals the target, the wait is skipped and the
                            // body jumps straight to step 3.
                            if (target == ownerTarget) {
                                return@l10
                            }
                            spillC = null
                            spillD = null
                            label = 2
                            // There are two ways to wait: when seekable.l is Long.MIN_VALUE, A is
                            // called with seekable.o on what k0.d_2.G returns for this coroutine's
                            // context; otherwise seekable.o is called directly. Any result that is
                            // not a suspension becomes Unit.
                            var waited: Any?
                            if (seekable.l == Long.MIN_VALUE) {
                                val frameCallback = seekable.o
                                waited = k0.d_2.G(context).A(frameCallback, this)
                                if (waited !== suspended) {
                                    waited = Unit
                                }
                            } else {
                                waited = seekable.o(this)
                                if (waited !== suspended) {
                                    waited = Unit
                                }
                            }
                            if (waited === suspended) {
                                return suspended
                            }
                        }
                        label = 3
                        if (n.n0_2.n(seekable, this) === suspended) {
                            return suspended
                        }
                    }
                    val currentState = seekable.c
                    val fraction = seekable.h
                    // Reaching the target in step 3 ends the body before any animation, settling
                    // or reset.
                    if (currentState.value == target) {
                        return Unit
                    }
                    // An animation is set up only when the fraction is below 1 and there is either
                    // no animation object or one whose b is set; a fraction of 1 skips this block.
                    if (fraction.h() < 1.0f) {
                        val existing = seekable.n_3
                        if (existing == null || existing.b != null) {
                            val velocityAnimation = existing?.b
                            if (existing != null && velocityAnimation != null) {
                                val playTime = existing.a
                                val initialVelocity = existing.e
                                val previousSpec = existing.f
                                spec = velocityAnimation.h(playTime, initialVelocity, snapSpec, previousSpec ?: spec) as n.l_2
                            } else if (existing != null && existing.a != 0L) {
                                val duration = existing.g
                                // The duration is divided by 1E09f, with seekable.f used when it
                                // is Long.MIN_VALUE; e.g. 300000000 gives 0.3 and spec n.l_2(1 /
                                // 0.3), about 3.33, while a result of 0 or less keeps the default
                                // spec.
                                val seconds = (if (duration == Long.MIN_VALUE) seekable.f else duration) / 1E09f
                                if (!(seconds <= 0.0f)) {
                                    spec = n.l_2(1.0f / seconds)
                                }
                            }
                            // A fresh n.f0() is used when none exists; either way it is reset to
                            // start at the current fraction with zero elapsed time and seekable.f
                            // as its duration, then stored in seekable.n_3.
                            val animation = existing ?: n.f0()
                            val velocity = animation.e
                            animation.b = null
                            animation.c = false
                            animation.d = fraction.h()
                            velocity.e(fraction.h(), 0)
                            animation.g = seekable.f
                            val totalDuration = animation.g
                            animation.a = 0L
                            animation.f = spec
                            // b7.a.W receives the remaining share of the duration: with fraction
                            // 0.25 and a total of 400000000, that is 0.75 × 400000000 = 300000000.
                            animation.h = b7.a.W((1.0 - fraction.h()) * totalDuration)
                            seekable.n_3 = animation
                        }
                    }
                    spillC = null
                    spillD = null
                    label = 4
                    if (n.n0_2.l(seekable, this) === suspended) {
                        return suspended
                    }
                }
                // The target is handed to f before step 5, and s(0.0f) runs only after m
                // completes, either here or in the state 5 branch.
                seekable.f(target)
                label = 5
                if (n.n0_2.m(seekable, this) === suspended) {
                    return suspended
                }
                seekable.s(0.0f)
                return Unit
            }

            // Builds g9.v_2 from the names in captureF and observerChannel, then has l7.d0_2.v run
            // an androidx.lifecycle.k0_2 holding the Callable and resultChannel on the dispatcher
            // from n4.b_2.d(database); o7.k_2.l then takes resultChannel for the collector in
            // spillE.
            11 -> {
                val database = spillD as n4.o_2
                val suspended = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val scope = spillC as l7.a0_2
                    val observerChannel = b7.a.b(-1, 6, null)
                    val observer = g9.v_2(captureF as Array<String>, observerChannel)
                    observerChannel.k(Unit)
                    if (scope.G().get(n4.r_2.a) != null) {
                        throw ClassCastException()
                    }
                    // The child is started only after k(Unit) has been called on observerChannel,
                    // so that first item is in place before the child is handed the channel.
                    val dispatcher = n4.b_2.d(database)
                    val resultChannel = b7.a.b(0, 7, null)
                    l7.d0_2.v(
                        scope,
                        dispatcher,
                        null,
                        androidx.lifecycle.k0_2(database, observer, observerChannel, captureG as Callable<*>, resultChannel, null, 6),
                        2
                    )
                    val collector = spillE as o7.i_2
                    label = 1
                    if (o7.k_2.l(collector, resultChannel, true, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }

            // Stores E0(draggable, dragStart) in dragLogic.e first, then awaits dragLogic.a with a
            // GestureLambda built from the job in captureG and the receiver scope, plus a
            // GestureEndLambda.
            12 -> {
                val dragStart = captureF as q.d_2
                val draggable = spillE as q.i_2
                val dragLogic = spillD as q.v1_2
                val suspended = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val dragScope = spillC as q.f1_2
                    dragLogic.e = q.i_2.E0(draggable, dragStart)
                    val onDrag = GestureLambda(draggable, captureG as l7.e1_2, dragScope, 12)
                    val onEnd = GestureEndLambda(draggable, dragLogic, dragStart, 6)
                    label = 1
                    if (dragLogic.a(onDrag, onEnd, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }

            // Combines the receiver scope, the handler in spillE, the handler in captureF and
            // captureG into q.n1_2, then awaits z4.s_2.x with the pointer scope from spillD;
            // variant 2 builds instances of this shape.
            13 -> {
                val suspended = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val scope = spillC as l7.a0_2
                    val pointerScope = spillD as p1.z_2
                    val detector = q.n1_2(
                        scope,
                        spillE as Function3<*, *, *, *>,
                        captureF as Function1<*, *>,
                        captureG as q.o0_2,
                        null
                    )
                    label = 1
                    if (z4.s_2.x(pointerScope, detector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }

            // Opens a WebSocket to the URL in spillC and suspends on the continuation made here;
            // the listener receives that continuation together with the three strings, the client
            // and a completed flag, and the value delivered on resume becomes the result.
            14 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    outcome = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    val url = spillC as String
                    val client = spillD as RealtimeClient
                    val firstValue = spillE as String
                    val secondValue = captureF as String
                    val thirdValue = captureG as String
                    label = 1
                    // The wrapping continuation is created, and q() called on it, before the
                    // request is built, so that it can be handed to the listener.
                    val continuation = l7.l_2(1, z4.s_2.O(this))
                    continuation.q()
                    // completed starts false and is shared only with the listener; this body never
                    // reads it.
                    val completed = AtomicBoolean(false)
                    val requestBuilder = c8.f0()
                    requestBuilder.o(url)
                    val request = requestBuilder.e()
                    val httpClient = client.httpClient
                    val listener = b6.p_2(firstValue, secondValue, thirdValue, client, completed, continuation)
                    val webSocket = q8.f_2(f8.c_2.h, request, listener, Random(), httpClient.E, httpClient.F)
                    // A caller-supplied Sec-WebSocket-Extensions header is refused: the socket
                    // gets a ProtocolException through c and no call is made, but the body still
                    // reaches the await below.
                    if ((request.d as c8.v_2).a("Sec-WebSocket-Extensions") != null) {
                        webSocket.c(ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"))
                    } else {
                        val builder = httpClient.a()
                        builder.e = c6.b_2(4)
                        val protocols = q8.f_2.w
                        // The checks run on a mutable copy of q8.f_2.w: it must contain
                        // H2_PRIOR_KNOWLEDGE or HTTP_1_1, H2_PRIOR_KNOWLEDGE must stand alone,
                        // HTTP_1_0 and null are refused, and SPDY_3 is dropped, e.g. [HTTP_1_1,
                        // SPDY_3] becomes [HTTP_1_1].
                        val protocolsCopy = protocols.toMutableList()
                        val priorKnowledge = c8.e0_2.H2_PRIOR_KNOWLEDGE
                        if (!protocolsCopy.contains(priorKnowledge) && !protocolsCopy.contains(c8.e0_2.HTTP_1_1)) {
                            val message = "protocols must contain h2_prior_knowledge or http/1.1: " + protocolsCopy
                            throw IllegalArgumentException(message.toString())
                        }
                        if (protocolsCopy.contains(priorKnowledge) && protocolsCopy.size > 1) {
                            val message = "protocols containing h2_prior_knowledge cannot use other protocols: " +
                                protocolsCopy
                            throw IllegalArgumentException(message.toString())
                        }
                        if (protocolsCopy.contains(c8.e0_2.HTTP_1_0)) {
                            val message = "protocols must not contain http/1.0: " + protocolsCopy
                            throw IllegalArgumentException(message.toString())
                        }
                        if (protocolsCopy.contains(null)) {
                            throw IllegalArgumentException("protocols must not contain null")
                        }
                        protocolsCopy.remove(c8.e0_2.SPDY_3)
                        // builder.D is cleared only when the cleaned list differs from the
                        // builder's current protocols; the list is then stored as an unmodifiable
                        // view.
                        if (protocolsCopy != builder.t) {
                            builder.D = null
                        }
                        val unmodifiable = Collections.unmodifiableList(protocolsCopy)
                        builder.t = unmodifiable
                        val webSocketClient = c8.d0_2(builder)
                        // The upgrade request carries the WebSocket handshake headers, with
                        // version 13, the permessage-deflate extension and the key taken from
                        // webSocket.f.
                        val upgradeBuilder = request.d()
                        upgradeBuilder.k("Upgrade", "websocket")
                        upgradeBuilder.k("Connection", "Upgrade")
                        upgradeBuilder.k("Sec-WebSocket-Key", webSocket.f)
                        upgradeBuilder.k("Sec-WebSocket-Version", "13")
                        upgradeBuilder.k("Sec-WebSocket-Extensions", "permessage-deflate")
                        val upgradeRequest = upgradeBuilder.e()
                        // The call is stored in webSocket.g before d is called on it with a
                        // g9.g0_2 that wraps the socket and the upgrade request.
                        val call = g8.i_2(webSocketClient, upgradeRequest, true)
                        webSocket.g = call
                        call.d(g9.g0_2(webSocket, upgradeRequest))
                    }
                    // An n7.r_2 over the socket is registered through t, and p() then yields
                    // either COROUTINE_SUSPENDED or a value that is already available; either one
                    // is returned.
                    continuation.t(n7.r_2(webSocket, 1))
                    val awaited = continuation.p()
                    if (awaited !== outcome) {
                        outcome = awaited
                    }
                }
                return outcome
            }

            else -> {
                // Builds a z3.b0_2 from the receiver scope, spillE, captureF, the block in spillD
                // and the AtomicReference in captureG, then calls that same block with it. The
                // block's return value, COROUTINE_SUSPENDED included, is the result, and the state
                // 1 branch returns the value delivered on resume.
                var outcome: Any? = COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    outcome = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    val scope = spillC as l7.a0_2
                    val handler = z3.b0_2(
                        scope,
                        spillE as c6.b_2,
                        captureF as l7.a0_2,
                        spillD as Function2<*, *, *>,
                        captureG as AtomicReference<*>
                    )
                    val block = spillD as Function2<Any?, Any?, Any?>
                    label = 1
                    val returned = block.invoke(handler, this)
                    if (returned !== outcome) {
                        outcome = returned
                    }
                }
                return outcome
            }
        }
    }

    /**
     * Five-value constructor: the first three values go to spillC, spillD and spillE and the last
     * two to captureF and captureG, as create()'s branches 0 and 14 expect.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        continuation: Continuation<Any?>?,
        variant: Int
    ) : super(2, continuation) {
        this.variant = variant
        spillC = first
        spillD = second
        spillE = third
        captureF = fourth
        captureG = fifth
    }

    /**
     * Four-value constructor, used by variants 3, 5, 11, 12 and 15; spillC stays null because
     * create() fills it with the receiver value for each of them.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        continuation: Continuation<Any?>?,
        variant: Int
    ) : super(2, continuation) {
        this.variant = variant
        spillD = first
        spillE = second
        captureF = third
        captureG = fourth
    }

    /**
     * Three-value constructor, used by variants 7 and 10: the first value goes to spillE, leaving
     * spillC and spillD free; for variant 7, create() then fills spillD with the receiver value.
     */
    constructor(first: Any?, second: Any?, third: Any?, continuation: Continuation<Any?>?, variant: Int) : super(2, continuation) {
        this.variant = variant
        spillE = first
        captureF = second
        captureG = third
    }

    /**
     * Fixes variant 8; the back stack goes to spillD so that spillC stays free for the receiver
     * value, which the body reads as o7.h_2.
     */
    constructor(
        navigator: l4.i_2,
        progress: k0.d1_2,
        backStack: k0.a1_2,
        inPredictiveBack: k0.a1_2,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        variant = 8
        spillE = navigator
        captureF = progress
        spillD = backStack
        captureG = inPredictiveBack
    }

    /**
     * Fixes variant 13, the shape variant 2 builds in its body; spillC is left for the receiver
     * scope that create() supplies.
     */
    constructor(
        pointerScope: p1.z_2,
        onPress: Function3<*, *, *, *>,
        onTap: Function1<*, *>,
        pressScope: q.o0_2,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        variant = 13
        spillD = pointerScope
        spillE = onPress
        captureF = onTap
        captureG = pressScope
    }

    /**
     * Fixes variant 2; the two k0.a1_2 values are kept apart, pressState in spillD and
     * pressedState in captureG, because the body passes them to different lambdas.
     */
    constructor(
        pressSource: q7.c_2,
        pressState: k0.a1_2,
        interactionSource: s.j_2,
        pressedState: k0.a1_2,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        variant = 2
        spillE = pressSource
        spillD = pressState
        captureF = interactionSource
        captureG = pressedState
    }

    /**
     * Fixes variant 1 and stores all five inputs, the controller in spillC included, because
     * create() for this variant ignores the receiver value.
     */
    constructor(
        requester: x.c_2,
        textValue: k2.y_2,
        controller: TextFieldController,
        layoutHolder: TextLayoutHolder,
        offsetMapping: k2.r_2,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        variant = 1
        spillD = requester
        spillE = textValue
        spillC = controller
        captureF = layoutHolder
        captureG = offsetMapping
    }
}
