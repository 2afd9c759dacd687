/*
 * Resolves a chat's file-transfer session and uses it to list, search and delete entries in that
 * session's cloud directory, turning results into ChatFileDentry rows tagged with the contact.
 * Each public operation first calls resolveSession without refresh, then with refresh if that gave
 * null. If the storage call then fails with a DaoException whose status code is 403, it resolves
 * again with refresh and retries once; any other status is rethrown. All methods are static and
 * share no state.
 */
package com.nd.module_im.chatfilelist.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.module_im.chatfilelist.bean.ChatFileDentry;
import com.nd.module_im.chatfilelist.bean.ChatFileSession;
import com.nd.smartcan.content.dao.DentryDao;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.DentryList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.fileTransmit.TransmitSession;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ChatFileListHelper {

	/** 获取会话，update 为 true 时强制刷新 */
	public static ChatFileSession resolveSession(int sessionType, long targetId, boolean update) throws Exception {
		// Created up front and replaced by null when no TransmitSession is found, so callers get
		// null for an unknown type, a missing conversation or a missing session.
		ChatFileSession session = new ChatFileSession();

		TransmitSession s = null;
		switch (sessionType) {
		// Types 1 and 2 go through the person or group conversation for targetId and ask for its
		// FILE session; types 3 and 4 ask SessionProvider directly with targetId as a string.
		case 1: {
			Conversation conversation = MessageEntity.PERSON.getConversation(targetId + "");
			if (conversation == null) {
				return null;
			}
			s = SessionProvider.instance.getSessionByConversationId(conversation.getConversationId(), update, ContentType.FILE);
		}
			break;
		case 2: {
			Conversation conversation = MessageEntity.GROUP.getConversation(targetId + "");
			if (conversation == null) {
				return null;
			}
			s = SessionProvider.instance.getSessionByConversationId(conversation.getConversationId(), update, ContentType.FILE);
		}
			break;
		case 3:
			s = SessionProvider.instance.getSessionForCNF(targetId + "", update);
			break;
		case 4:
			s = SessionProvider.instance.getSessionForPsp(targetId + "", update);
			break;
		// Any other sessionType yields null without calling SessionProvider.
		default:
			return null;
		}

		if (s == null) {
			session = null;
		} else {
			session.sessionId = s.getSessionId();
			session.path = s.getPath();
		}
		return session;
	}

	/**
	 * Returns null when no session resolves, when the refresh after a 403 finds none, or when the
	 * query returns null; otherwise returns a LinkedList, possibly empty, with contactType and
	 * contactId taken from the arguments.
	 */
	public static List<ChatFileDentry> listDentries(int sessionType, long targetId, String filter, int limit, String orderBy) throws Exception {
		ChatFileSession cfs = resolveSession(sessionType, targetId, false);
		if (cfs == null) {
			cfs = resolveSession(sessionType, targetId, true);
		}
		List<ChatFileDentry> result = null;
		if (cfs != null) {
			String path = cfs.path;
			List<Dentry> dentryList = null;
			try {
				// dentryId is null, so the condition entry carries only the session path.
				dentryList = queryDentries(null, path, filter, limit, orderBy, cfs.sessionId);
			} catch (DaoException e) {
				// A 403 leads to one forced refresh and a single retry with the new session id; an
				// exception from the retry propagates.
				if (e.getStatus().getCode() == 403) {
					cfs = resolveSession(sessionType, targetId, true);
					if (cfs == null) {
						return result;
					}
					dentryList = queryDentries(null, path, filter, limit, orderBy, cfs.sessionId);
				} else {
					throw e;
				}
			}
			if (dentryList == null) {
				return result;
			}
			result = new LinkedList<ChatFileDentry>();
			Iterator<Dentry> it = dentryList.iterator();
			while (it.hasNext()) {
				Dentry d = it.next();
				ChatFileDentry cd = new ChatFileDentry();
				cd.fromDentry(d);
				cd.setContactType(sessionType);
				cd.setContactId(targetId);
				result.add(cd);
			}
		}
		return result;
	}

	/** limit 为 -1 时按 updateAt 分页取全部 */
	private static List<Dentry> queryDentries(UUID dentryId, String path, String filterType, int limit, String orderBy, String cloudSessionId) throws DaoException {
		// Only a non-null dentryId and a non-empty path are copied into the condition entry.
		Dentry condDentry = new Dentry();
		if (dentryId != null) {
			condDentry.setDentryId(dentryId);
		}
		if (!TextUtils.isEmpty(path)) {
			condDentry.setPath(path);
		}
		DentryList dentryList = null;
		List<Dentry> result = null;
		if (limit == -1) {
			result = new LinkedList<Dentry>();
			String orderByCondition = null;
			if ("updateAt desc".equals(orderBy)) {
				orderByCondition = "updateAt lt ";
			} else if ("updateAt asc".equals(orderBy)) {
				orderByCondition = "updateAt gt ";
			} else {
				// An unrecognized or null orderBy falls back to descending updateAt, so the paging
				// bound always runs in the same direction as the sort.
				orderBy = "updateAt desc";
				orderByCondition = "updateAt lt ";
			}
			DentryDao dentryDao = new DentryDao();
			int pageSize = 1000;
			// UUID.fromString throws IllegalArgumentException if cloudSessionId is not a UUID
			// string.
			dentryList = dentryDao.list(condDentry, null, pageSize, orderBy, UUID.fromString(cloudSessionId));
			if (dentryList == null) {
				return null;
			}
			List<Dentry> queryResult = dentryList.getDentries();
			if (queryResult == null) {
				return null;
			}
			result.addAll(queryResult);
			// Each further page is bounded by the updateAt of the previous page's last entry: a
			// descending first page ending at updateAt 5000 asks next for "updateAt lt 5000". A
			// page shorter than 1000, or a null list or page, ends the loop; a full page of
			// exactly 1000 triggers one more request.
			while (queryResult.size() >= pageSize) {
				int i = queryResult.size() - 1;
				long updateAt = queryResult.get(i).getUpdateAt();
				dentryList = dentryDao.list(condDentry, orderByCondition + updateAt, pageSize, orderBy, UUID.fromString(cloudSessionId));
				if (dentryList == null) {
					break;
				}
				queryResult = dentryList.getDentries();
				if (queryResult == null) {
					break;
				}
				result.addAll(queryResult);
			}

		} else {
			DentryDao dentryDao = new DentryDao();
			// With any limit other than -1, one request applies filterType and orderBy as given; a
			// null DentryList gives null, otherwise its dentry list is returned as is.
			dentryList = dentryDao.list(condDentry, filterType, limit, orderBy, UUID.fromString(cloudSessionId));
			if (dentryList == null) {
				return null;
			}
			result = dentryList.getDentries();
		}

		return result;
	}

	/**
	 * If no session resolves even after refresh, nothing is deleted and the method returns
	 * normally. On a 403 it refreshes once: if that finds no session the original exception is
	 * rethrown, otherwise the delete is retried.
	 */
	public static void deleteFile(ChatFileDentry d, int sessionType, long targetId) throws Exception {

		// 获取会话，失败时强制刷新
		ChatFileSession cfs = resolveSession(sessionType, targetId, false);
		if (cfs == null) {
			cfs = resolveSession(sessionType, targetId, true);
		}
		try {
			if (cfs != null) {
				// getDentryId must hold a UUID string, which fromDentry provides.
				deleteDentry(UUID.fromString(d.getDentryId()), cfs.sessionId);
			}
		} catch (DaoException e) {
			if (e.getStatus().getCode() == 403) {
				cfs = resolveSession(sessionType, targetId, true);
				if (cfs == null) {
					throw e;
				} else {
					deleteDentry(UUID.fromString(d.getDentryId()), cfs.sessionId);
				}
			} else {
				throw e;
			}
		}

	}

	/**
	 * Deletes by id alone: the condition entry carries only dentryId.
	 */
	private static void deleteDentry(UUID dentryId, String cloudSessionId) throws DaoException {
		Dentry dentry = new Dentry();
		dentry.setDentryId(dentryId);
		DentryDao dentryDao = new DentryDao();
		dentryDao.delete(dentry, UUID.fromString(cloudSessionId));
	}

	private static List<Dentry> searchDentries(String name, String parentId, String path, String filterType, int limit, String orderBy, String cloudSessionId) throws DaoException {
		// The name is percent-encoded with Uri.encode before it reaches Dentry.search.
		String encodedName = Uri.encode(name);
		DentryList dentryList = Dentry.search(path, parentId, encodedName, filterType, orderBy, limit, UUID.fromString(cloudSessionId), null);
		return dentryList.getDentries();
	}

	/**
	 * Same session handling and 403 retry as listDentries, but runs a name search under the
	 * session path with parentId null; results are tagged with sessionType and targetId in the
	 * same way, and the same null cases apply.
	 */
	public static List<ChatFileDentry> searchFiles(String searchKey, String filter, String orderBy, int limit, int sessionType, long targetId) throws Exception {
		// 获取会话，失败时强制刷新
		ChatFileSession cfs = resolveSession(sessionType, targetId, false);
		if (cfs == null) {
			cfs = resolveSession(sessionType, targetId, true);
		}
		List<ChatFileDentry> result = null;
		if (cfs != null) {
			String path = cfs.path;
			List<Dentry> dentryList = null;
			try {
				dentryList = searchDentries(searchKey, null, path, filter, limit, orderBy, cfs.sessionId);
			} catch (DaoException e) {
				if (e.getStatus().getCode() == 403) {
					cfs = resolveSession(sessionType, targetId, true);
					if (cfs == null) {
						return result;
					}
					dentryList = searchDentries(searchKey, null, path, filter, limit, orderBy, cfs.sessionId);
				} else {
					throw e;
				}
			}
			if (dentryList == null) {
				return result;
			}
			result = new LinkedList<ChatFileDentry>();
			Iterator<Dentry> it = dentryList.iterator();
			while (it.hasNext()) {
				Dentry d = it.next();
				ChatFileDentry cd = new ChatFileDentry();
				cd.fromDentry(d);
				cd.setContactType(sessionType);
				cd.setContactId(targetId);
				result.add(cd);
			}
		}
		return result;
	}

}
