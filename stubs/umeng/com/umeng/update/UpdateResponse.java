// Stand-in for the Umeng update service: the answer of an update check. The app only passes it
// on, and with no update server here no check ever finds a new version.
package com.umeng.update;

public class UpdateResponse {
}
