/*
 * Login states with int codes read by value(): LOCK 0, Normal 1.
 */
package top.valnora.core;

public enum UserLoginOpType {

	LOCK(0),
	Normal(1);
	
	int type;

	UserLoginOpType(int t) {
		type = t;
	}
	
	public int value() {
		return type;
	}
}
