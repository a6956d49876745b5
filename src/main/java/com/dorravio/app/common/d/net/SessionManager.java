/*
 * Provides one process-wide instance that creates QueryBuilder requests stamped with client 11 and
 * version 1.0, optionally carrying a user rebuilt from AppConfig.settings on each call. Building
 * the user overwrites the instance's user, role and group fields, so all callers share those
 * fields.
 */
package com.dorravio.app.common.d.net;

import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.entity.GroupInfo;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.entity.RoleInfo;
import com.dorravio.app.common.d.entity.UserInfo2;

public class SessionManager {
	// 用户信息对象
	private UserInfo2 user;
	private RoleInfo role;
	private GroupInfo group;
	
	/**
	 * volatile, so a thread that sees a non-null instance also sees it fully constructed.
	 */
	private static volatile SessionManager instance = null;

	private SessionManager() {
	}

	/**
	 * Checks twice: first without the lock for the common case, then inside it so two threads
	 * racing on the first call create only one instance.
	 */
	private static SessionManager lazyInstance() {
		if (instance == null) {
			synchronized (SessionManager.class) {
				if (instance == null) {
					instance = new SessionManager();
				}
			}
		}
		return instance;
	}

	public static SessionManager getInstance() {
		return lazyInstance();
	}

	
	//  构建当前用户信息
	private UserInfo2 buildUser() {
		// New role and group objects are made on every call. The group id parse is not guarded, so
		// an empty or non-numeric group id throws NumberFormatException out of newRequest.
		this.role = new RoleInfo();
		this.group = new GroupInfo();
		this.group.setId(Integer.parseInt(AppConfig.settings.getGroupId()));
		this.group.setName(AppConfig.settings.getGroupName());
		// An empty role id leaves the role's id unset; a non-numeric one prints the stack trace
		// and also leaves it unset.
		if(!AppConfig.settings.getRoleId().isEmpty()){	
			try {
				this.role.setId(Integer.valueOf(AppConfig.settings.getRoleId()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		this.user = new UserInfo2();
		// The user id parse is also unguarded; a bad id fails the whole request build.
		this.user.setId(Integer.valueOf(AppConfig.settings.getUserId()));
		// The password is read directly from the preferences key UserPwd and is empty when absent.
		this.user.setPwd(AppConfig.settings.prefs.getString("UserPwd", ""));
		this.user.setTel(AppConfig.settings.getTel());
		this.user.setName(AppConfig.settings.getUserName());
		this.user.setGroup(group);
		this.user.setRole(role);
		
		return user;
	}
	
	
	/**
	 * 生成网络请求实体
	 * 
	 * @param operation
	 *            操作接口码
	 * @param autoFillUser
	 *            是否自动填充用户信息
	 * @return 网络请求
	 */
	public final QueryBuilder newRequest(int operation, boolean autoFillUser) {
		// With autoFillUser false the user is null and buildUser does not run, so settings are not
		// read at all.
		return QueryBuilder
				.create(operation, autoFillUser ? buildUser() : null)
				.setClient(11)
				.setVersion("1.0");
	}
}
