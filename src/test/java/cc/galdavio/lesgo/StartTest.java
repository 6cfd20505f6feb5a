/*
 * Checks that the launcher LoginActivity starts inside the AppContext application, that the
 * application is AppContext's singleton, and that the phone and password fields exist with the
 * phone field shown.
 */
package cc.galdavio.lesgo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cc.galdavio.lesgo.ui.LoginActivity;

public class StartTest extends AppTestBase {

	@Test
	public void launcherActivityComesUpUnderAppContextWithItsForm() {
		LoginActivity login = startLogin();
		// The application Robolectric created must be both of type AppContext and the same object
		// that getInstance returns.
		assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
		assertSame(RuntimeEnvironment.getApplication(), AppContext.getInstance());
		assertNotNull((EditText) login.findViewById(R.id.login_edt_phone));
		assertNotNull((EditText) login.findViewById(R.id.login_edt_psw));
		assertTrue(login.findViewById(R.id.login_edt_phone).isShown());
	}
}
