package com.app.bayhass1.bean;

/**
 * The signed-in user as kept in user_table; isLogin is 1 while the user is logged in.
 */
public class UserBean {

	private String id;
	private String username;
	private String password;
	private String email;
	/**
	 * Stored in user_table as INTEGER. 1 means logged in; any other value does not.
	 */
	private int isLogin;

	public UserBean(String id, String username, String password, String email, int isLogin) {
		super();
		this.id = id;
		this.username = username;
		this.password = password;
		this.email = email;
		this.isLogin = isLogin;
	}

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getEmail() {
		return email;
	}

	public int getIsLogin() {
		return isLogin;
	}

}
