package app.di

import app.alerts.AppContent

import android.content.Context

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.c_2

import app.cycle.CustomLabels

import h0.i5_2
import h0.s0_2

import h5.ReleaseNotesPrompt
import h5.RootEffects

import app.settings.LastSeenVersionStore
import app.settings.OnboardingDataStore
import app.settings.OnboardingStore

import k0.a1_2
import k0.l1_2
import k0.m_2
import k0.o1_2
import k0.r_2
import k0.u0_2

import m6.z_2

import app.theme.AppTheme

import space.cairn.MainActivity

import t1.f0

import y4.i0_2

// kind 0: root box with the release notes prompt, kind 1: onboarding-aware surface, otherwise: themed kind 1
class MainScreenLambda(
    activity: MainActivity,
    kind: Int,
) : z6.e_2 {
    @JvmField val kind: Int = kind
    @JvmField val activity: MainActivity = activity

    /**
     * Kind 0 and kind 1 each draw one screen; any other kind takes the else branch. Every branch
     * returns z_2.a.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                val composer = p1 as m_2
                // The body runs unless the low two bits of p2 equal 2 and y() also returns true;
                // in that case only p1.M() runs.
                if ((((p2 as Number).toInt() and 3) != 2) || !((p1 as r_2).y())) {
                    RootEffects(composer, 0)
                    val fill: FillElement = c_2.c
                    val rememberBoxMeasurePolicy: f0 = t.n_2.e(w0.b_2.a, false)
                    val composerImpl = composer as r_2
                    val currentCompositeKeyHash = composerImpl.P
                    val currentCompositionLocalMap: l1_2 = composerImpl.n()
                    val modifierMaterializeOf = w0.a.c(composer, fill)
                    val function0 = v1.i_2.b
                    composerImpl.X()
                    if (composerImpl.O) {
                        composerImpl.m(function0)
                    } else {
                        composerImpl.g0()
                    }
                    // The U calls pair each value with a v1.i_2 slot: e takes the measure policy,
                    // d the local map and c the materialized modifier.
                    k0.d_2.U(rememberBoxMeasurePolicy, composer, v1.i_2.e)
                    k0.d_2.U(currentCompositionLocalMap, composer, v1.i_2.d)
                    val function2 = v1.i_2.f
                    // u runs when O is set or when H() differs from the saved key hash P.
                    if (composerImpl.O || !((composerImpl.H() == currentCompositeKeyHash == true))) {
                        k0.n_2.u(currentCompositeKeyHash, composerImpl, currentCompositeKeyHash, function2)
                    }
                    k0.d_2.U(modifierMaterializeOf, composer, v1.i_2.c)
                    i0_2.e(composer, 0)
                    val releaseNotesStore: LastSeenVersionStore = activity.releaseNotesStore
                    // The prompt comes after RootEffects and i0_2.e, inside the same box, and
                    // reads the activity's LastSeenVersionStore.
                    ReleaseNotesPrompt(releaseNotesStore, composer, 8)
                    composerImpl.q(true)
                } else {
                    p1.M()
                }
                return z_2.a
            }
            1 -> {
                val composer = p1 as m_2
                if ((((p2 as Number).toInt() and 3) != 2) || !((p1 as r_2).y())) {
                    val mainActivity = activity
                    val onboardingStore: OnboardingStore = mainActivity.onboardingStore
                    val context: Context = onboardingStore.context
                    val data: o7.h_2 = OnboardingDataStore.dataStoreDelegate
                        .a(context, OnboardingDataStore.delegatedProperties[0]).a.data
                    val labels = CustomLabels(4, data, onboardingStore)
                    val lifecycleOwnerLocal: o1_2 = g4.d_2.a_2
                    val composerImpl = composer as r_2
                    // STARTED and the owner's f() value from lifecycleOwnerLocal go with labels;
                    // the resulting state is handed to AppContent.
                    val onboardingState: a1_2 = h7.m_2.p(
                        labels,
                        null,
                        (composerImpl.l(lifecycleOwnerLocal) as androidx.lifecycle.v_2).f(),
                        androidx.lifecycle.o_2.STARTED,
                        q6.j_2.a,
                        composer,
                        48,
                    )
                    composerImpl.T(-816418350)
                    var rememberedValue = composerImpl.H()
                    // H() returning the k0.l_2.a marker means nothing is stored yet. The state is
                    // then created as false and saved through d0, and later passes reuse the
                    // stored one.
                    if (rememberedValue == k0.l_2.a) {
                        rememberedValue = k0.d_2.M(false, u0_2.f)
                        composerImpl.d0(rememberedValue)
                    }
                    val updateState = rememberedValue as a1_2
                    composerImpl.q(false)
                    i5_2.a(
                        c_2.c,
                        null,
                        (composerImpl.l(h0.u0_2.a) as s0_2).n,
                        0L,
                        0.0f,
                        0.0f,
                        s0.b_2.c(-1572077042, AppContent(mainActivity, onboardingState, updateState), composerImpl),
                        composerImpl,
                        12582918,
                        122,
                    )
                } else {
                    p1.M()
                }
                return z_2.a
            }
            else -> {
                val composer = p1 as m_2
                if ((((p2 as Number).toInt() and 3) != 2) || !((p1 as r_2).y())) {
                    // The fallback wraps a new kind-1 lambda in AppTheme, so themed content always
                    // goes through the onboarding branch.
                    AppTheme(false, s0.b_2.c(312159369, MainScreenLambda(activity, 1), composer), composer, 48)
                } else {
                    p1.M()
                }
                return z_2.a
            }
        }
    }
}
