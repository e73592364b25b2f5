package com.melmetec.crypto;

/*
 * Java版本的异常定义
 */
public class SinoCryptoException extends Exception {
	
	/* 定义的错误码及含义以代码为准
	       定义格式:     	#define SCL_ERROR_XXX	(-(SCL_ERROR_BASE + (errcode)))
	                		#define SCL_SUCCESS		    1     (成功)
	       Java异常抛出格式:  m_status errcode  
	*/

		public static final int SCL_ERROR_NOT_LOADED					= -8888;

		/**
		 * SCL_ERROR_BASE is 0, so the pattern -(SCL_ERROR_BASE + errcode) in the comment above
		 * reduces to -errcode. For example, SCL_ERROR_INVALID_PARAM is error number 65 negated,
		 * -65.
		 */
		public static final int SCL_ERROR_BASE							= 0;
		
		/**
		 * SDR_ERROR_OFFSET is not an error code itself. It has the same value as SCL_SUCCESS, so a
		 * status of 1 means success and matches no SDR error constant.
		 */
		public static final int SDR_ERROR_OFFSET                        = 1;
		/**
		 * The SDR codes run from 2 (SDR_UNKNOWERR) to 22 (SDR_KEYERR) and are positive, while
		 * every SCL_ERROR_* and XENGINE code is negative. The sign alone therefore separates the
		 * two families. A new SDR code would take SDR_ERROR_OFFSET + 22 = 23.
		 */
		public static final int SDR_UNKNOWERR                           = (SDR_ERROR_OFFSET + 1);   //A valid session context is given, but an internal (non-cryptographic) error occurred in the API implementation. 
		public static final int SDR_NOTSUPPORT                          = (SDR_ERROR_OFFSET + 2);   //The API implementation currently does not support this API call. 
		public static final int SDR_COMMFAIL                            = (SDR_ERROR_OFFSET + 3);   //The API implementation could not establish communication with the device, or assumes the device is damaged or otherwise not functional. 
		public static final int SDR_HARDFAIL                            = (SDR_ERROR_OFFSET + 4);   //The API implementation could establish communication with the device, but the device reported an internal error. 
		public static final int SDR_OPENDEVICE                          = (SDR_ERROR_OFFSET + 5);   //The API implementation could not open the device for the given device or directory name. 
		public static final int SDR_OPENSESSION                         = (SDR_ERROR_OFFSET + 6);   //The API implementation could not establish a session to the cryptographic service provider.
		public static final int SDR_PARDENY                             = (SDR_ERROR_OFFSET + 7);   //The user/application does not have the right to use this method on this object. For example, this error may occur in any method requiring a user PIN, or in preparation of a Digital Envelope if ENVELOPEDATTR is set internally pre-processing DeriveKey in order. 
		public static final int SDR_KEYNOTEXIST                         = (SDR_ERROR_OFFSET + 8);   //The method requires a referenced object (such as a hash object, symmetric or asymmetric cipher key, or PKCS #10 Certificate Request object reference) to be passed as an argument but the object reference is invalid or the object does not exist. 
		public static final int SDR_ALGNOTSUPPORT                       = (SDR_ERROR_OFFSET + 9);   //This error applies to the following methods: 1) Key management operations (especially GenerateKey and GenerateKeyPair) if the implementation does not support the specified algorithm. 2) Digest operations if the implementation does not support the specified algorithm. 3) PKCS #10 Certification Facility: GetPkcs10CertificationRequestInfo if the HashAlgID mustbe checked for the support by the implementation. 4) A signing operation that specifies SGD_SM1_ECB as the signature algorithm. 5) Some extended APIs, if implementations permit to specify the underlying algorithm to use (such as, for example, a key wrap, key agreement mode or keyed digest operation) and if the algorithm is not supported.
		public static final int SDR_ALGMODNOTSUPPORT                    = (SDR_ERROR_OFFSET + 10);  //the given algorithm and mode are not supported. 
		public static final int SDR_PKOPERR                             = (SDR_ERROR_OFFSET + 11);  //The API implementation considers its function is correct, but the implementation is not able perform a public key operation (other public keyrelated errors are, for example, covered by the following error messages SDR_KEYNOTEXIST and SDR_KEYTYPEERR. See next line). 
		public static final int SDR_SKOPERR                             = (SDR_ERROR_OFFSET + 12);  //The API implementation considers its function is correct, but there was an internal error performing a cryptographic operation that does not involve public keys (other symmetric key-related or hard errors are, for example, covered by the following error messages SDR_NOTSUPPORT, SDR_OPENDEVICE, SDR_OPENSESSION, SDR_ALGNOTSUPPORT, and SDR_PARDENY). 
		public static final int SDR_SIGNERR                             = (SDR_ERROR_OFFSET + 13);  //The API implementation considers its function is correct, but there was an internal error signing information or producing a signature. 
		public static final int SDR_VERIFYERR                           = (SDR_ERROR_OFFSET + 14);  //API implementation considers its function is correct, but the verification of a cryptographic signature failed.
		public static final int SDR_SYMOPERR                            = (SDR_ERROR_OFFSET + 15);  //An error occurred in a symmetric cipher, hash or MAC operation. 
		public static final int SDR_STEPERR                             = (SDR_ERROR_OFFSET + 16);  //An out of context function call was made (for instance GenerateKey was called in place of GenerateKeyPair). 
		public static final int SDR_FILESIZEERR                         = (SDR_ERROR_OFFSET + 17);  //The length of a file is invalid. 
		public static final int SDR_FILENOEXIST                         = (SDR_ERROR_OFFSET + 18);  //When the file does not exist
		public static final int SDR_FILEOFSERR                          = (SDR_ERROR_OFFSET + 19);  //An invalid file offset is given or when the file seek failed. 
		public static final int SDR_KEYTYPEERR                          = (SDR_ERROR_OFFSET + 20);  //The method expects an asymmetric key reference but the given reference is not an asymmetric key, or the method expects a symmetric key reference but the given reference is not a symmetric key.
		public static final int SDR_KEYERR                              = (SDR_ERROR_OFFSET + 21);  //The given key reference requires explicid loading before it can be used but the explicit loading failed.
		
		/**
		 * This is the only success value in the class. Every other constant, apart from
		 * SDR_ERROR_OFFSET and SCL_ERROR_BASE, names a failure.
		 */
		public static final int SCL_SUCCESS								= 1;
		
		/**
		 * The SCL_ERROR_* values are grouped rather than sorted, and they have gaps: no -15, -21,
		 * -25, -26, -57 or -99 here, and nothing between -107 and -200. Look a status up by value,
		 * not by position. A new constant must not reuse a taken value, such as -16, which is
		 * declared after -66.
		 */
		public static final int SCL_ERROR_MEMORY_FAILURE				= -1;
		public static final int SCL_ERROR_INVALID_ID_ATTR				= -2;
		public static final int SCL_ERROR_IDLIST_COUNT_OVERFLOW			= -3;
		public static final int SCL_ERROR_INVALID_LIBCTX_ATTR			= -4;
		public static final int SCL_ERROR_INVALID_ID					= -5;
		public static final int SCL_ERROR_INVALID_IDLIST				= -6;
		public static final int SCL_ERROR_INVALID_LIBCTX				= -7;
		public static final int SCL_ERROR_INVALID_PKCS7OBJECT			= -8;
		public static final int SCL_ERROR_INVALID_PKCS7OBJ_ATTR			= -9;
		public static final int SCL_ERROR_PKCS7OBJ_READ_GENERAL			= -10;
		public static final int SCL_ERROR_PKCS7OBJ_READ_CHOOSE_RECIPIENT = -11;
		public static final int SCL_ERROR_PKCS7OBJ_READ_VERSION			= -12;
		public static final int SCL_ERROR_IBCPARAMLIST_COUNT_OVERFLOW	= -13;
		public static final int SCL_ERROR_GENERAL						= -14;
		public static final int SCL_ERROR_PKCS7OBJ_WRITE_ORDER			= -18;
		
		public static final int SCL_ERROR_INVALID_PARAM					= -65;
		public static final int SCL_ERROR_WIN_CRYPTO            		= -66;
		public static final int SCL_ERROR_INVALID_IBCPARAM				= -16;
		public static final int SCL_ERROR_BUFFER_TOO_SMALL				= -17;
		public static final int SCL_ERROR_KEYEXPORT_FAILURE				= -19;
		public static final int SCL_ERROR_KEYIMPORT_FAILURE				= -20;
		public static final int SCL_ERROR_DEVICE_UNSUPPORTED			= -23;
		public static final int SCL_ERROR_INVALID_HASH_ALG				= -22;
		public static final int SCL_ERROR_DEVICE_OPERATION				= -24;
		public static final int SCL_ERROR_SIGNING_FAILURE				= -27;
		
		public static final int SCL_ERROR_ALG_UNSUPPORTED				= -29;
		public static final int SCL_ERROR_MISSING_KEY					= -30;
		public static final int SCL_ERROR_WRONG_KEYTYPE					= -28;
		public static final int SCL_ERROR_INVALID_CERTIFICATE			= -32;
		public static final int SCL_ERROR_SIGNATURE_VERIFICATION		= -31;
		public static final int SCL_ERROR_CURVE_UNSUPPORTED				= -33;
		public static final int SCL_ERROR_PARAM_GENERATION				= -34;
		public static final int SCL_ERROR_ALG_INTERNAL				    = -55;
		
		public static final int SCL_ERROR_SCHEMA_UNSUPPORTED			= -35;
		public static final int SCL_ERROR_OPEN_FILE						= -36;
		public static final int SCL_ERROR_CORRUPTED_PARAM				= -37;
		public static final int SCL_ERROR_INCOMPLETE_IBCPRVKEY			= -38;
		public static final int SCL_ERROR_SYSPARAM_MISSING				= -39;
		public static final int SCL_ERROR_ENCODETYPE_UNSUPPORTED		= -40;
		public static final int SCL_ERROR_MISSING_ID					= -41;
		public static final int SCL_ERROR_DEV_CONTAINTER			    = -42;
		public static final int SCL_ERROR_DEV_KEY						= -43;
		public static final int SCL_ERROR_DEV_KEYPARAM					= -44;
		public static final int SCL_ERROR_PARAM_UNSUPPORTED				= -45;
		public static final int SCL_ERROR_OPERATION_UNSUPPORTED			= -46;
		public static final int SCL_ERROR_PKCS7OBJ_MISSING_ATTR			= -47;
		public static final int SCL_ERROR_BER_ENCODE					= -48;
		public static final int SCL_ERROR_BER_DECODE					= -49;
		
		public static final int SCL_ERROR_INVALID_MAC					= -50;
		public static final int SCL_ERROR_INVALID_IBCPUBKEY				= -51;
		public static final int SCL_ERROR_PKCS7OBJ_READ_ORDER			= -52;
		public static final int SCL_ERROR_PKCS7OBJ_OPT_UNSUPPORTED		= -53;
		public static final int SCL_ERROR_CORRUPTED_FILE				= -54;
		public static final int SCL_ERROR_INVALID_IDDATA				= -56;
		public static final int SCL_ERROR_CORRUPTED_PRVKEY				= -58;
		public static final int SCL_ERROR_INVALID_TIME					= -59;
		public static final int SCL_ERROR_DEVICE_PIN					= -60;
		public static final int SCL_ERROR_INVALID_IBCPARAM_ATTR			= -61;
		public static final int SCL_ERROR_INVALID_PUBKEY_ATTR			= -62;
		public static final int SCL_ERROR_INVALID_PRVKEY_ATTR			= -63;
		public static final int SCL_ERROR_DEV_NOCONTAINER		        = -85;
		public static final int SCL_ERROR_ENCODING						= -64;
		public static final int SCL_ERROR_PRVKEYLIST_COUNT_OVERFLOW		= -67;
		public static final int SCL_ERROR_LOADING_PRVKEY		        = -68;
		public static final int SCL_ERROR_ACTIVIATION_FAILED		    = -69;
		public static final int SCL_ERROR_IBCKEYDEACTIVIATED		    = -70;
		public static final int SCL_ERROR_LOADING_CERTIFICATE		    = -71;
		public static final int SCL_ERROR_VALUE_NOTSET		    		= -72;
		public static final int SCL_ERROR_NETWORK_FAILURE			    = -73;
		public static final int SCL_ERROR_ILLFORM_MSG			        = -74;
		public static final int SCL_ERROR_UNKNOWN_POLICY			    = -75;
		public static final int SCL_ERROR_CORRUPTED_POLICY			    = -76;
		public static final int SCL_ERROR_INVALID_PUBKEYFILE	        = -77;
		
		public static final int SCL_ERROR_SSS_WRONGLEN 		   	        = -78;
		public static final int SCL_ERROR_SSS_WRONGFORMAT 		   	    = -79;
		public static final int SCL_ERROR_SSS_RESTOREFAILED 		   	= -80;
		public static final int SCL_ERROR_MISSING_PARAM		   	        = -81;
		public static final int SCL_ERROR_VALUE_ALREADY_SET		   	    = -82;
		public static final int SCL_ERROR_CERT_MISMATCH				   	= -83;
		public static final int SCL_ERROR_DEV_PARAM				   	    = -84;
		public static final int SCL_ERROR_MISSING_DEV				   	= -86;
		public static final int SCL_ERROR_DATA_FORMAT				   	= -87;
		public static final int SCL_ERROR_POLICY_UNSUPPORTED 	        = -88;
		public static final int SCL_ERROR_AUTH_ATTR_UNSUPPORTED 	    = -89;
		public static final int SCL_ERROR_MISSING_CERT 	                = -90;
		
		public static final int SCL_ERROR_INVALID_VER 	                 = -91;
		public static final int SCL_ERROR_INVALID_ATTR 	                 = -92;
		public static final int SCL_ERROR_INVALID_PASSWD 	             = -93;
		public static final int SCL_ERROR_MSG_MODIFIED 	                 = -94;
		public static final int SCL_ERROR_DEVICE_LOCKED 	             = -95;
		public static final int SCL_ERROR_STREAM_OPT 	                 = -96;
		public static final int SCL_ERROR_MAIL_ANALYSE 	                 = -97;
		public static final int SCL_ERROR_P7_CANCELED 	                 = -98;
		
		public static final int SCL_ERROR_NEED_MORE_DATA 	             = -100;
		public static final int SCL_ERROR_LACK_DATA_TO_VERIFY 	         = -101;
		public static final int SCL_ERROR_ALREADY_FINISHED 	             = -102;
		public static final int SCL_ERROR_VERIFYING_FAILURE 	         = -103;
		public static final int SCL_ERROR_SECRETOP_FAILURE 	             = -104;
		public static final int SCL_ERROR_CREATE_TMPFILE_FAILURE 	     = -105;
		public static final int SCL_ERROR_LOCK_FAILURE 	                 = -106;
		public static final int SCL_ERROR_PRVKEY_REVOKED 	             = -107;
		
		public static final int SCL_ERROR_KEYREQT_INTERNAL 	             = -200;
		public static final int SCL_ERROR_KEYREQT_UNQUALIFIED 	         = -201;
		public static final int SCL_ERROR_KEYREQT_ILLFORMQUERY	         = -202;
		
		/**
		 * The -50x block is not in order: -502 comes before -501, and -500
		 * (SCL_ERROR_CONTAINER_EXIST) is declared further down. Together they cover -500 to -510.
		 */
		public static final int SCL_ERROR_UNKNOWN 	                     = -502;
		public static final int SCL_ERROR_DEVICE_FULL 	                 = -501;
		public static final int SCL_ERROR_DEVICE_NOTEXIST               = -503;
		public static final int SCL_ERROR_DEVICE_COMM            	     = -504;
		public static final int SCL_ERROR_DEVICE_OPEN            	     = -505;
		public static final int SCL_ERROR_DEVICE_AUTH            	     = -506;
		public static final int SCL_ERROR_SMSGATE_UNAVL            	     = -507;
		
		public static final int SCL_ERROR_LICENSE_NONE                   = -508;
		public static final int SCL_ERROR_INVALID_LICENSE                = -509;
		public static final int SCL_ERROR_LICENSE_EXIST                  = -510;
		
		public static final int SCL_ERROR_VERIFICATION_FAILED            = -300;
		
		public static final int SCL_ERROR_CONTAINER_EXIST               = -500;
		
		
		/*xengine主动模式错误码*/
		public static final int XENGINE_MGMT_ERR_BASE              = -4096;  
		
		/**
		 * The XENGINE codes count down from XENGINE_MGMT_ERR_BASE = -4096, so NO_MEM is -4097 and
		 * INTERNAL is -4107. The next code would be BASE - 12 = -4108.
		 */
		public static final int XENGINE_MGMT_ERR_NO_MEM            = (XENGINE_MGMT_ERR_BASE - 1);         /* 内存不足                             */
		public static final int XENGINE_MGMT_ERR_ARGUMENT          = (XENGINE_MGMT_ERR_BASE - 2);         /* 传入的参数非法                       */
		public static final int XENGINE_MGMT_ERR_OTLS_CONTEXT      = (XENGINE_MGMT_ERR_BASE - 3);         /* OTLS上下文无效                       */
		public static final int XENGINE_MGMT_ERR_OTLS_CONNECT      = (XENGINE_MGMT_ERR_BASE - 4);         /* SSL连接出错                          */
		public static final int XENGINE_MGMT_ERR_FRONT_THREAD      = (XENGINE_MGMT_ERR_BASE - 5);
		public static final int XENGINE_MGMT_ERR_PACKET_TYPE       = (XENGINE_MGMT_ERR_BASE - 6);         /* 不正确的包类型                       */
		public static final int XENGINE_MGMT_ERR_NO_CONNECT        = (XENGINE_MGMT_ERR_BASE - 7);
		public static final int XENGINE_MGMT_ERR_NO_RESPONSE       = (XENGINE_MGMT_ERR_BASE - 8);
		public static final int XENGINE_MGMT_ERR_INVALID_PKT       = (XENGINE_MGMT_ERR_BASE - 9);
		public static final int XENGINE_MGMT_ERR_SEND_FAIL         = (XENGINE_MGMT_ERR_BASE - 10);      /* 发送数据失败                         */
		public static final int XENGINE_MGMT_ERR_INTERNAL         = (XENGINE_MGMT_ERR_BASE - 11);       /* 内部错误                             */

		/**
		 * This is a fixed value outside the derived run from -4097 to -4107, just as
		 * SCL_ERROR_NOT_LOADED (-8888) lies outside the SCL range. Neither follows a formula.
		 */
		public static final int XENGINE_NOT_LOADED 					= -4196;
		/**
		 * Internal status
         */
        private final int  	m_status;
        
        /**
         * The message is fixed at construction from the status alone. No cause or extra text is
         * kept.
         */
        private final String 	m_message;

        /**
         * The status can be any int; nothing here checks that it matches a constant.
         */
        public SinoCryptoException(int m_status) {
            super();
            this.m_status = m_status;
            // For example, status -65 gives "Error code: -65".
            this.m_message = "Error code: " + m_status;
        }
        
        /**
         * super() was called with no message, so Throwable's own detail is null and this override
         * supplies the text. Throwable.getLocalizedMessage and toString go through getMessage by
         * default, so they show the code too.
         */
        @Override
        public String getMessage() {
            return this.m_message;
        }

        /**
         * Compare this int against the constants above, e.g. getStatus() ==
         * SCL_ERROR_CORRUPTED_FILE, rather than parsing getMessage().
         */
        public int getStatus() {
            return m_status;
        }
}
