/*
 * Holds two untyped slots, target and delegate, whose meaning is fixed by the constructor used.
 * They can hold an SQL string with its argument array for bind, a Context with the lazily built
 * Volley RequestQueue, a TextView for text classification, an EditText with its
 * EmojiEditTextHelper, or an identity set with a SpanHolder. Each method casts the slots to the
 * types its own constructor stored, so a method works only on an instance built for it.
 * RequestHelper keeps one shared instance in the static instance field to reach a single request
 * queue.
 */
package app.sync;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.EditText;
import android.widget.TextView;

import androidx.emoji2.viewsintegration.EmojiEditTextHelper;

import styles.StyleableAttributes;
import persistence.SpanHolder;
import persistence.SqlStatementBinder;
import sqlite.SqlQuery;
import sqlite.SqlStatement;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.Collections;
import java.util.IdentityHashMap;

public class BindableSqlQuery implements SqlQuery {
	public Object target;
	public Object delegate;

	/**
	 * The context is stored first because getRequestQueue reads it from delegate. Since target is
	 * still null at that point, the call builds and starts the queue at once.
	 */
	public BindableSqlQuery(Context context) {
		this.delegate = context;
		target = getRequestQueue();
	}

	@Override
	public String getSql() {
		return (String) this.target;
	}

	/**
	 * Binds each argument at 1-based positions in array order, so {null, 5, "x"} becomes
	 * bindNull(1), bindLong(2, 5) and bindString(3, "x"). Float is widened to double, the integer
	 * boxes to long, and Boolean to 1 or 0. Any other type throws, naming the value and its index.
	 * A null argument array binds nothing.
	 */
	@Override
	public void bind(SqlStatement statement) {
		if (this.delegate == null) {
			return;
		}
		int i = 1;
		for (Object o : (Object[]) this.delegate) {
			if (o == null) {
				((SqlStatementBinder) statement).bindNull(i);
			} else if (o instanceof byte[]) {
				byte[] data = (byte[]) o;
				((SqlStatementBinder) statement).bindBlob(i, data);
			} else {
				if (o instanceof Float) {
					((SqlStatementBinder) statement).bindDouble(i, (double) (float) (Float) o);
				} else if (o instanceof Double) {
					double data = (Double) o;
					((SqlStatementBinder) statement).bindDouble(i, data);
				} else if (o instanceof Long) {
					((SqlStatementBinder) statement).bindLong(i, (Long) o);
				} else if (o instanceof Integer) {
					((SqlStatementBinder) statement).bindLong(i, (long) (Integer) o);
				} else if (o instanceof Short) {
					((SqlStatementBinder) statement).bindLong(i, (long) (Short) o);
				} else if (o instanceof Byte) {
					((SqlStatementBinder) statement).bindLong(i, (long) (Byte) o);
				} else if (o instanceof String) {
					String data = (String) o;
					((SqlStatementBinder) statement).bindString(i, data);
				} else if (o instanceof Boolean) {
					((SqlStatementBinder) statement).bindLong(i, (Boolean) o ? 1 : 0);
				} else {
					throw new IllegalArgumentException("Cannot bind " + o + " at index " + i + " Supported types: null, byte[], float, double, long, int, short, byte, string");
				}
			}
			i++;
		}
	}


	public BindableSqlQuery(String query, Object[] bindArgs) {
		this.target = query;
		// bind() binds these arguments in order.
		this.delegate = bindArgs;
	}

	public BindableSqlQuery(TextView textView) {
		this.target = textView;
	}

	public BindableSqlQuery(SpanHolder holder) {
		// Members of this set are compared with ==, not equals.
		target = Collections.newSetFromMap(new IdentityHashMap<>());
		delegate = holder;
	}

	public BindableSqlQuery(EditText editText) {
		this.target = editText;
		delegate = new EmojiEditTextHelper(editText, false);
	}

	/**
	 * Number key listeners are returned unwrapped; every other listener is wrapped by the emoji
	 * helper.
	 */
	public KeyListener wrapKeyListener(KeyListener listener) {
		if (listener instanceof NumberKeyListener) {
			return listener;
		} else {
			return ((EmojiEditTextHelper) delegate).getKeyListener(listener);
		}
	}

	public static BindableSqlQuery instance;

	// Lazily builds and starts the request queue on first use
	public RequestQueue getRequestQueue() {
		if ((RequestQueue) this.target != null) {
			return (RequestQueue) this.target;
		} else {
			// Uses the application context, so the queue kept for later calls does not hold on to
			// the passed context.
			Context applicationContext = ((Context) this.delegate).getApplicationContext();
			BasicNetwork network = new BasicNetwork(new HurlStack());
			Context ctx = applicationContext.getApplicationContext();
			// Responses are cached on disk in a volley folder inside the app cache directory.
			File cacheDir = new File(ctx.getCacheDir(), "volley");
			RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
			// Starts one cache dispatcher and the network dispatchers.
			queue.start();
			this.target = queue;
		}
		return (RequestQueue) this.target;
	}

	/**
	 * A null input connection passes through as null instead of being wrapped.
	 */
	public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
		return (inputConnection == null) ? null : ((EmojiEditTextHelper) this.delegate).onCreateInputConnection(inputConnection, editorInfo);
	}

	public void setEnabledState(boolean enabled) {
		((EmojiEditTextHelper) this.delegate).setEnabled(enabled);
	}

	/**
	 * Reads one boolean at index 14 of the StyleableAttributes.textView set, defaulting to true
	 * when it is absent. The TypedArray is recycled in finally even if reading throws, and only
	 * after that is the emoji helper switched.
	 */
	public void readAttributes(AttributeSet attrs, int defStyleAttr) {
		TypedArray styledAttributes = ((EditText) this.target).getContext().obtainStyledAttributes(attrs, StyleableAttributes.textView, defStyleAttr, 0);
		boolean enabled = true;
		try {
			if (styledAttributes.hasValue(14)) {
				enabled = styledAttributes.getBoolean(14, true);
			}
		} finally {
			styledAttributes.recycle();
		}
		setEnabledState(enabled);
	}

	/**
	 * Returns the stored classifier when delegate holds one. Otherwise it asks the system
	 * TextClassificationManager, and falls back to TextClassifier.NO_OP when that service is
	 * unavailable.
	 */
	public TextClassifier getTextClassifier() {
		TextClassifier textClassifier = (TextClassifier) this.delegate;
		if (textClassifier == null) {
			TextClassificationManager textClassificationManager = ((TextView) this.target).getContext().getSystemService(TextClassificationManager.class);
			if (textClassificationManager != null) {
				return textClassificationManager.getTextClassifier();
			} else {
				return TextClassifier.NO_OP;
			}
		}
		return textClassifier;
	}
}
