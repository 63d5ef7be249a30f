package app.cache;

import android.os.CancellationSignal;
import android.text.Spannable;
import android.text.SpannableString;

import java.util.Collections;

import space.cairn.data.cache.CairnDatabase_Impl;

/**
 * `kind` selects the role. 0 is the sparkline DAO over the database. 1 is a bounds pair used by
 * `toString`. 3 holds two empty lists.
 */
public final class SparklineCacheDao implements r3.n_2 {
    public final int kind;
    public Object value;
    public Object helper;

    public SparklineCacheDao(int kind, Object value, Object helper) {
        this.kind = kind;
        this.value = value;
        this.helper = helper;
    }

    public SparklineCacheDao(CairnDatabase_Impl database) {
        this.kind = 0;
        this.value = database;
        new CooldownPolicy(database, 11);
        this.helper = new CacheWriter(new AlertRule(database, 10), new AlertEngine(database, 7));
    }

    public SparklineCacheDao() {
        this.kind = 3;
        this.value = Collections.EMPTY_LIST;
        this.helper = Collections.EMPTY_LIST;
    }

    @Override
    public boolean c(CharSequence charSequence, int start, int end, r3.s_2 emoji) {
        // An emoji whose `c` has bit 4 set gets no span but still returns true.
        if ((emoji.c & 4) > 0) {
            return true;
        }
        // The spannable is created on the first span only. A `Spannable` input is wrapped
        // directly, while other text is copied into a `SpannableString`.
        if (this.value == null) {
            this.value = new r3.v_2(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        ((m4.c_2) this.helper).getClass();
        // 33 is `Spanned.SPAN_EXCLUSIVE_EXCLUSIVE`, so text inserted at either edge is not covered
        // by the span.
        r3.t_2 span = new r3.t_2(emoji);
        ((r3.v_2) this.value).setSpan(span, start, end, 33);
        return true;
    }

    @Override
    public Object a() {
        return (r3.v_2) this.value;
    }

    public Object querySparkline(String fiatCode, String windowCode, s6.c_2 continuation) {
        // Both placeholders must be bound. `LIMIT 1` yields at most one row per fiat and window
        // pair.
        n4.p_2 query = n4.p_2.c(2, "SELECT * FROM sparkline_cache WHERE fiatCode = ? AND windowCode = ? LIMIT 1");
        query.g(1, fiatCode);
        query.g(2, windowCode);
        CancellationSignal signal = new CancellationSignal();
        return n4.b_2.b((CairnDatabase_Impl) this.value, signal, new CacheQueryCallable(20, this, query), continuation);
    }

    @Override
    public String toString() {
        if (this.kind != 1) {
            return super.toString();
        }
        // Only kind 1 holds the lower and upper bounds in `value` and `helper`.
        return "Bounds{lower=" + ((a3.d_2) this.value) + " upper=" + ((a3.d_2) this.helper) + "}";
    }
}
