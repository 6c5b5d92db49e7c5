/*
 * Stand-in for the MM billing SDK (billing services are not rebuilt): every order is
 * answered unpaid, unless a test's own call has set it to pay with setPaying(true).
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	private static final int PAID = 102;
	private static final int UNPAID = 401;
	private static final Purchase INSTANCE = new Purchase();
	private boolean paying;

	public static Purchase getInstance() {
		return INSTANCE;
	}

	public void setPaying(boolean paying) {
		this.paying = paying;
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		listener.onBillingFinish(paying ? PAID : UNPAID, new HashMap<String, String>());
	}
}
