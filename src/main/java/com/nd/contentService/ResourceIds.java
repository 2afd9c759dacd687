/*
 * Gathers Android string and drawable resource ids under fixed public names so that other classes
 * can look up the SDK's messages and images. ContentUploader, for example, passes
 * contentservicesdk_is_upload_fail and contentservicesdk_upload_file_name_path_empty to
 * Context.getString to build its failure texts. Each constant only copies an int id, so the text
 * itself comes from the resources at lookup time and follows the current locale.
 */
package com.nd.contentService;

/**
 * 进行资源管理的类。
 * 
 */
public final class ResourceIds {

	/**
	 * 字符串id，提供从SDK或系统中保存的字符串的读取id。
	 * 
	 */
	public static final class StringIds {
		/**
		 * Each constant copies the int id of the string resource with the same name; it is
		 * resolved to text only through Context.getString or a similar Resources call.
		 */
		public static final int contentservicesdk_app_name = R.string.contentservicesdk_app_name;
		public static final int contentservicesdk_network_unavailable = R.string.contentservicesdk_network_unavailable;
		public static final int contentservicesdk_unknownhost = R.string.contentservicesdk_unknownhost;
		/**
		 * Ids are plain ints, so passing the wrong constant still compiles; getFailMessage in
		 * ContentUploader catches a lookup that throws and returns that exception's message
		 * instead.
		 */
		public static final int contentservicesdk_download_fail_file_empty = R.string.contentservicesdk_download_fail_file_empty;

		/** sdk提供的名称,正在下载中 */
		public static final int contentservicesdk_is_downloading = R.string.contentservicesdk_is_downloading;
		/** sdk提供的名称,文件下载失败 */
		public static final int contentservicesdk_is_download_fail = R.string.contentservicesdk_is_download_fail;
		/** sdk提供的名称,文件上传失败 */
		public static final int contentservicesdk_is_upload_fail = R.string.contentservicesdk_is_upload_fail;
		/** sdk提供的名称,正在上传中 */
		public static final int contentservicesdk_is_uploading = R.string.contentservicesdk_is_uploading;
		

		/** sdk提供的名称,上传失败_文件名称或文件路径为空 */
		public static final int contentservicesdk_upload_file_name_path_empty = R.string.contentservicesdk_upload_file_name_path_empty;
		/** sdk提供的名称,上传失败_上传文件内容为空 */
		public static final int contentservicesdk_upload_file_is_empty = R.string.contentservicesdk_upload_file_is_empty;
		/** sdk提供的名称,上传失败_上传信息为空 */
		public static final int contentservicesdk_upload_info_is_empty = R.string.contentservicesdk_upload_info_is_empty;

		/** sdk提供的名称，下载地址为空 */
		public static final int contentservicesdk_download_fail_url_empty = R.string.contentservicesdk_download_fail_url_empty;

		// Dao服务端错误码
		public static final int CS_SERVICE_NOT_FOUND = R.string.CS_SERVICE_NOT_FOUND;
		/**
		 * Every field must name an existing string resource of exactly that name, or this class
		 * stops compiling, so a new entry needs its string resource added first.
		 */
		public static final int CS_SERVICE_NAME_IS_EXIST = R.string.CS_SERVICE_NAME_IS_EXIST;
		public static final int CS_SERVICE_FORBIDDEN = R.string.CS_SERVICE_FORBIDDEN;
		public static final int CS_DOMAIN_FORBIDDEN = R.string.CS_DOMAIN_FORBIDDEN;
		public static final int CS_CREATE_SERVICE_FAILED = R.string.CS_CREATE_SERVICE_FAILED;
		public static final int CS_UPDATE_SERVICE_FAILED = R.string.CS_UPDATE_SERVICE_FAILED;
		public static final int CS_DOWNLOAD_DENTRY_NOT_FOUND = R.string.CS_DOWNLOAD_DENTRY_NOT_FOUND;
		public static final int CS_DOWNLOAD_DENTRY_IS_PACKING = R.string.CS_DOWNLOAD_DENTRY_IS_PACKING;
		public static final int CS_RANGE_NG_THUMBNAIL = R.string.CS_RANGE_NG_THUMBNAIL;
		public static final int CS_FILESTREAM_NOT_FOUND = R.string.CS_FILESTREAM_NOT_FOUND;
		public static final int CS_READ_FROM_S3_FAILER = R.string.CS_READ_FROM_S3_FAILER;
		public static final int CS_READ_SERVICE_FAILED = R.string.CS_READ_SERVICE_FAILED;
		/**
		 * ContentUploader decides on a session error by a 403 status and an error code containing
		 * SESSION, not by any of these ids.
		 */
		public static final int CS_SESSION_NOT_FOUND = R.string.CS_SESSION_NOT_FOUND;
		public static final int CS_SESSION_FORBIDDEN = R.string.CS_SESSION_FORBIDDEN;
		public static final int CS_SESSION_EXPIRED = R.string.CS_SESSION_EXPIRED;
		public static final int CS_SESSION_IS_EMPTY = R.string.CS_SESSION_IS_EMPTY;
		public static final int CS_SERVICE_NAME_LENGTH_CROSSED = R.string.CS_SERVICE_NAME_LENGTH_CROSSED;
		public static final int CS_UNKNOWN_ROLE = R.string.CS_UNKNOWN_ROLE;
		public static final int CS_CHECK_DENTRY_NAME_FAILED = R.string.CS_CHECK_DENTRY_NAME_FAILED;
		public static final int CS_DENTRY_EXIST_SAME_NAME = R.string.CS_DENTRY_EXIST_SAME_NAME;
		public static final int CS_READ_DENTRY_FAILED = R.string.CS_READ_DENTRY_FAILED;
		public static final int CS_UNSUPPORTED_DOWNLOAD_FOLDER = R.string.CS_UNSUPPORTED_DOWNLOAD_FOLDER;
		public static final int CS_FILE_COUNTNOT_COVER = R.string.CS_FILE_COUNTNOT_COVER;
		public static final int CS_REQUIRE_UPLOAD_FILE = R.string.CS_REQUIRE_UPLOAD_FILE;
		public static final int CS_FILE_IS_EXIST = R.string.CS_FILE_IS_EXIST;
		public static final int CS_FILE_TYPE_NOT_CORRECT = R.string.CS_FILE_TYPE_NOT_CORRECT;
		public static final int CS_FILE_NAME_IS_EXIST = R.string.CS_FILE_NAME_IS_EXIST;
		public static final int CS_DENTRY_TYPE_NOT_CORRECT = R.string.CS_DENTRY_TYPE_NOT_CORRECT;
		public static final int CS_DENTRY_CANNOT_BE_DELETED = R.string.CS_DENTRY_CANNOT_BE_DELETED;
		public static final int CS_CREATE_DENTRY_FAILED = R.string.CS_CREATE_DENTRY_FAILED;
		/**
		 * Field names are kept identical to the resource names they copy, since each one must
		 * match an existing resource.
		 */
		public static final int CS_UPLOAAD_FILE_FAILED = R.string.CS_UPLOAAD_FILE_FAILED;
		public static final int CS_UPLOAD_TO_S3_FAILED = R.string.CS_UPLOAD_TO_S3_FAILED;
		public static final int CS_DELETE_SERVICE_FAILED = R.string.CS_DELETE_SERVICE_FAILED;
		public static final int CS_DELETE_DENTRY_FAILED = R.string.CS_DELETE_DENTRY_FAILED;
		public static final int CS_REQUIRE_ARGUMENT = R.string.CS_REQUIRE_ARGUMENT;
		public static final int CS_INVALID_ARGUMENT = R.string.CS_INVALID_ARGUMENT;
		/**
		 * These ids only give message text; nothing in this class maps a server error to one of
		 * them, so a caller must choose the constant itself.
		 */
		public static final int CS_DENTRY_NOT_FOUND = R.string.CS_DENTRY_NOT_FOUND;
		public static final int CS_INODE_NOT_FOUND = R.string.CS_INODE_NOT_FOUND;
		public static final int CS_METAJSON_CONVERT_FAILED = R.string.CS_METAJSON_CONVERT_FAILED;
		public static final int CS_DENTRY_NOT_NEED_MOVE = R.string.CS_DENTRY_NOT_NEED_MOVE;
		public static final int CS_NOT_IN_COMMON_DENTRY = R.string.CS_NOT_IN_COMMON_DENTRY;
		public static final int CS_DENTRY_NOT_ALLOWED_MOVE = R.string.CS_DENTRY_NOT_ALLOWED_MOVE;
		public static final int CS_IMAGE_CONVERT_FAILED = R.string.CS_IMAGE_CONVERT_FAILED;
		public static final int CS_PASSWORD_NOT_CORRECT = R.string.CS_PASSWORD_NOT_CORRECT;
		public static final int CS_READ_MONOGODB_CONFIG_FAILED = R.string.CS_READ_MONOGODB_CONFIG_FAILED;
		public static final int CS_MONGODB_OPTION_FAILED = R.string.CS_MONGODB_OPTION_FAILED;
		public static final int CS_FILE_NOT_EXIST = R.string.CS_FILE_NOT_EXIST;
		public static final int CS_READ_S3_CONFIG_FAILED = R.string.CS_READ_S3_CONFIG_FAILED;
		public static final int CS_READ_FROM_GRIDFS_FAILED = R.string.CS_READ_FROM_GRIDFS_FAILED;
		public static final int CS_UPLOAD_TO_GRIDFS_FAILED = R.string.CS_UPLOAD_TO_GRIDFS_FAILED;
		public static final int CS_INFOJSON_CONVERT_FAILED = R.string.CS_INFOJSON_CONVERT_FAILED;
		public static final int CS_UNKNOWN_DENTRY_TYPE = R.string.CS_UNKNOWN_DENTRY_TYPE;
		public static final int CS_DENTRY_NOT_SHARE = R.string.CS_DENTRY_NOT_SHARE;
		public static final int CS_FILE_PROCESS_NOT_FOUND = R.string.CS_FILE_PROCESS_NOT_FOUND;
		public static final int CS_FILE_NOT_PACKING = R.string.CS_FILE_NOT_PACKING;
		public static final int CS_REQUIRE_TWO_SELECT_ONE = R.string.CS_REQUIRE_TWO_SELECT_ONE;
		public static final int CS_CHUNK_NOT_FOUND = R.string.CS_CHUNK_NOT_FOUND;
		public static final int CS_THUMBNAIL_ERROR = R.string.CS_THUMBNAIL_ERROR;
		public static final int CS_DENTRY_NOT_BE_DELETED = R.string.CS_DENTRY_NOT_BE_DELETED;
		/**
		 * Being static final, each id is read once when StringIds is initialized and is the same
		 * for every caller.
		 */
		public static final int CS_DENTRY_EXPIRED = R.string.CS_DENTRY_EXPIRED;

	}

	/**
	 * 图片id，提供从SDK或系统中保存的图片读取id。
	 * 
	 */
	public static final class DrawableIds {
		/**
		 * Drawable ids follow the same rule as the string ids: each copies the id of the drawable
		 * resource with the same name.
		 */
		public static final int contentservice_ic_circle_default = R.drawable.contentservice_ic_circle_default;
		public static final int contentservice_ic_default = R.drawable.contentservice_ic_default;
	}
}
