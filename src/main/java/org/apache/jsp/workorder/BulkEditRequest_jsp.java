/*
 * Renders the bulk-edit popup for service requests as one HTML page, or a short script that closes
 * the popup. _jspService rejects HTTP methods other than GET, POST and HEAD. It then writes a head
 * section whose script and style loading runs at most once per request, guarded by the
 * JS_CSS_LOADED request attribute. That head also passes user, application, category and
 * site/group/technician data to the browser as JavaScript. When the request carries a "bulkUpdate"
 * attribute, _jspx_meth_html_form_0 writes a two-column form with one cell per bulk-editable
 * field. Otherwise a script refreshes the opener window and closes the popup. Struts tag handlers
 * come from per-instance pools created in _jspInit. Every tag helper returns true to make its
 * caller stop writing the page.
 */
package org.apache.jsp.workorder;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.cmdb.util.CMDBUtil;
import com.adventnet.servicedesk.common.FieldDetail;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.helpdesk.form.BulkEditRequestForm;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.setup.util.SiteUtil;
import com.adventnet.servicedesk.setup.util.UserAdminUtil;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.adventnet.servicedesk.utils.HdServiceDeskUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WOTemplateUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;
import com.manageengine.mdh.MDHSettings;
import com.manageengine.mdh.MDHThreadLocal;
import com.manageengine.servicedesk.framework.util.SDRequestWrapper;
import com.manageengine.servicedesk.security.XSSEncoder;
import com.manageengine.servicedesk.utils.TechnicianAvailabilityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.JspTag;

import org.json.JSONObject;

/**
 * Servlet that writes the page in _jspService. The static sets below describe the included
 * fragments and imports, and are handed back unchanged through getDependants, getPackageImports
 * and getClassImports. The four tag pools are instance state shared by all requests served by this
 * instance.
 */
public final class BulkEditRequest_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  /**
   * One factory shared by every instance. It hands out and takes back the PageContext of each
   * request, and gives the application context from which the EL expression factory is read.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Maps the path of each included fragment to a Long value. The static block below fills it once,
   * with seven entries.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    // The initial capacity of 7 equals the number of fragment entries added right after it.
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(7);
    _jspx_dependants.put("/jsp/updateCurrentPortal.jspf", Long.valueOf(1450146600000L));
    _jspx_dependants.put("/jsp/ClientLogger.jspf", Long.valueOf(1450146600000L));
    _jspx_dependants.put("/common/initCSI.jspf", Long.valueOf(1450146600000L));
    _jspx_dependants.put("/workorder/PriorityMatrixInclude.jspf", Long.valueOf(1450146600000L));
    _jspx_dependants.put("/jsp/SDPIncludes.jspf", Long.valueOf(1450146600000L));
    _jspx_dependants.put("/common/initSGT.jspf", Long.valueOf(1450146600000L));
    _jspx_dependants.put("/workorder/WorkOrderInclude.jspf", Long.valueOf(1450146600000L));
  }

  static {
    // Package names imported by the page. The set is filled once at class load and only read
    // afterwards, through getPackageImports.
    _jspx_imports_packages = new java.util.HashSet<>();
    _jspx_imports_packages.add("java.util.logging");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("com.adventnet.asset");
    _jspx_imports_packages.add("com.adventnet.ds.query");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("com.manageengine.servicedesk.security");
    _jspx_imports_packages.add("javax.servlet.jsp");
    _jspx_imports_packages.add("com.adventnet.telephony");
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("com.adventnet.servicedesk.utils");
    _jspx_imports_packages.add("com.adventnet.persistence");
    _jspx_imports_packages.add("com.adventnet.telephony.util");
    _jspx_imports_packages.add("com.adventnet.servicedesk.common");
  }

  static {
    // Fully qualified class names imported by the page, returned as is by getClassImports.
    _jspx_imports_classes = new java.util.HashSet<>();
    _jspx_imports_classes.add("com.manageengine.servicedesk.utils.TechnicianAvailabilityUtil");
    _jspx_imports_classes.add("com.adventnet.servicedesk.common.StringUtil");
    _jspx_imports_classes.add("com.manageengine.servicedesk.setup.util.CSSUtil");
    _jspx_imports_classes.add("com.adventnet.servicedesk.setup.util.UserAdminUtil");
    _jspx_imports_classes.add("com.adventnet.servicedesk.cmdb.util.CMDBUtil");
    _jspx_imports_classes.add("com.adventnet.authentication.util.AuthUtil");
    _jspx_imports_classes.add("com.manageengine.servicedesk.framework.util.SDRequestWrapper");
    _jspx_imports_classes.add("com.manageengine.mdh.MDHConstants");
    _jspx_imports_classes.add("com.adventnet.servicedesk.utils.WorkOrderUtil");
    _jspx_imports_classes.add("java.util.logging.Logger");
    _jspx_imports_classes.add("com.adventnet.servicedesk.asset.util.AssetUtil");
    _jspx_imports_classes.add("java.text.MessageFormat");
    _jspx_imports_classes.add("com.manageengine.mdh.MDHSettings");
    _jspx_imports_classes.add("java.util.logging.Level");
    _jspx_imports_classes.add("com.adventnet.servicedesk.helpdesk.CommonListForm");
    _jspx_imports_classes.add("org.json.JSONObject");
    _jspx_imports_classes.add("com.adventnet.servicedesk.utils.ServiceDeskUtil");
    _jspx_imports_classes.add("com.adventnet.servicedesk.utils.WOTemplateUtil");
    _jspx_imports_classes.add("com.adventnet.servicedesk.server.utils.SDDataManager");
    _jspx_imports_classes.add("com.manageengine.mdh.MDHThreadLocal");
    _jspx_imports_classes.add("com.adventnet.authentication.Credential");
  }

  /**
   * One pool per distinct tag and attribute set. A handler taken from a pool goes back with
   * reuse() only after its tag ended normally. Otherwise the finally block of the helper releases
   * it through releaseTag with reused set to false.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_bean_message_key;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_form_action;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_submit_value_titleKey_styleClass_style_property_onclick;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_html_button_value_titleKey_styleClass_style_property_onclick;

  /**
   * Both fields start as null and are filled on first use by the accessors below. They are
   * volatile so that a reference written under the lock is seen fully built by threads that read
   * it without the lock.
   */
  private volatile javax.el.ExpressionFactory _el_expressionfactory;
  private volatile org.apache.tomcat.InstanceManager _jsp_instancemanager;

  public java.util.Map<java.lang.String,java.lang.Long> getDependants() {
    return _jspx_dependants;
  }

  public java.util.Set<java.lang.String> getPackageImports() {
    return _jspx_imports_packages;
  }

  public java.util.Set<java.lang.String> getClassImports() {
    return _jspx_imports_classes;
  }

  /**
   * Double-checked lazy set-up. The outer null test skips the lock once the factory exists. The
   * inner test stops two threads that both saw null from each building one.
   */
  public javax.el.ExpressionFactory _jsp_getExpressionFactory() {
    if (_el_expressionfactory == null) {
      synchronized (this) {
        if (_el_expressionfactory == null) {
          _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        }
      }
    }
    return _el_expressionfactory;
  }

  /**
   * Same double-checked pattern as the expression factory. The InstanceManager is what each tag
   * helper passes to releaseTag in its finally block.
   */
  public org.apache.tomcat.InstanceManager _jsp_getInstanceManager() {
    if (_jsp_instancemanager == null) {
      synchronized (this) {
        if (_jsp_instancemanager == null) {
          _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
        }
      }
    }
    return _jsp_instancemanager;
  }

  /**
   * Must run before any request is served: every tag helper calls get() on these pools, and a null
   * pool would fail there.
   */
  public void _jspInit() {
    _jspx_tagPool_bean_message_key = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_form_action = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_submit_value_titleKey_styleClass_style_property_onclick = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_html_button_value_titleKey_styleClass_style_property_onclick = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Lets each pool release the handlers it still holds when the servlet is taken out of service.
   */
  public void _jspDestroy() {
    _jspx_tagPool_bean_message_key.release();
    _jspx_tagPool_html_form_action.release();
    _jspx_tagPool_html_submit_value_titleKey_styleClass_style_property_onclick.release();
    _jspx_tagPool_html_button_value_titleKey_styleClass_style_property_onclick.release();
  }

  /**
   * Writes the whole response. The head section is shared, then one of three branches chosen by
   * the "bulkUpdate" and "parentView" request attributes. Any Throwable falls to the catch at the
   * end, and the page context is always released in finally.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final String _jspx_method = request.getMethod();
    // ERROR dispatches pass whatever their method, so an error page can still be written for, say,
    // a failed PUT. A plain PUT or DELETE request gets 405 here and nothing else is written.
    if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method) && !javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
      response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET POST or HEAD");
      return;
    }

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html; charset=UTF-8");
      // Arguments are: no error page URL, session needed (true), an 8192-byte buffer, and
      // autoflush on. Because the buffer exists, the catch block can still clear partial output if
      // nothing has been committed yet.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      // Both return values are discarded.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

	out.write("\n\n\t\t");
	out.write("<!DOCTYPE html>\n<html>\n<head>\n<meta http-equiv=\"X-UA-Compatible\" content=\"IE=Edge\">\n\n\n\n\n\n\n\n\n\n\n\n\n\n");

	// True on an MDH setup, or when the user can reach more than one portal. For example, two
	// accessible portals give true even without the setup flag. The value is later written into
	// the JavaScript variable isMDHSetup.
	boolean isMDHSetup = MDHSettings.getInstance().isMDHSetup() || MDHSettings.getInstance().getAccessiblePortals().size() > 1;
	String loginName = null;
	Long userId = null;
	Long accountId = null;
	JSONObject sdp_user_obj = ServiceDeskUtil.getInstance().getSDPObject(request);
	JSONObject sdp_app_obj = ServiceDeskUtil.getInstance().getSDPDetails(request);
	// optBoolean gives false when IS_MSP is missing, so a missing flag counts as non-MSP.
	boolean isMSP = sdp_app_obj.optBoolean("IS_MSP");
	XSSEncoder xssEncoder = XSSEncoder.getInstance();

	String sdUserType = null;
	Long sdUserId = null;

	String userType = null;

	String isFirstLogin = (String) (session.getAttribute("isFirstLogin"));
	// The four lookups run in order, and userId and userType are set only after all of them
	// succeed. If any key is missing, the getter throws, the empty catch swallows it, and userType
	// stays null. The license block below is then skipped.
	try {
		sdUserId = sdp_user_obj.getLong("LOGGEDIN_USERID");
		sdUserType = sdp_user_obj.getString("USERTYPE");
		loginName = sdp_user_obj.getString("LOGINNAME");
		accountId = sdp_user_obj.getLong("ACCOUNT_ID");
		userId = sdUserId;

		userType = sdUserType;

	} catch (Exception e) {
	}

	/* Code Related to License begin */ 
	if ("technician".equalsIgnoreCase(userType)) {
		sdp_app_obj.put("LICENSE_INFO", UserAdminUtil.getInstance().getLicenseDetailsJson()); 
	}
	/* ************ License code *End* ****************/
	
	SDRequestWrapper requestWrapper = new SDRequestWrapper(request);

	/* -- Special Case To Load Message Key Properties -- */
	SDResourceBundle bnd = new SDResourceBundle(request);

	// Written as the string 'true' or 'false' into the JavaScript variable isCMDB.
	boolean isCMDBEnabled = CMDBUtil.getInstance().isCMDBEnabled(request);

	// The build number is appended as a query string to each script and stylesheet URL written
	// below.
	String buildNum = SDDataManager.getInstance().getBuildNumber();

	SDAuthorizationUtil sdpAuthUtil = ServiceDeskUtil.getSDAuthorizationUtil();
	
	String tabNameForCss = (String) request.getAttribute("tabName");
	String isNewPage = (String) request.getAttribute("isNewPage");
	Boolean fromIframe = (Boolean)request.getAttribute("fromIframe");
	String portalID =null;
	// Needs both an MDH setup and the SDOrgAdmin role. Only then is forwardfrom set to "ESM" and
	// passed to the page as a JavaScript variable.
	boolean isESMDirectory = MDHSettings.getInstance().isMDHSetup() && ServiceDeskUtil.getInstance().isUserContainsRole("SDOrgAdmin");
	
	String forwardfrom = "";
	if(isESMDirectory){
		forwardfrom = "ESM";
	}
	
	ResourcesUtil.getInstance().getLocale(request);

	 // Guard so the heavy head section runs only once per request. The attribute is set only at
	 // the end of this block, so a second pass through this code in the same request skips it all.
	 if(request.getAttribute("JS_CSS_LOADED")==null){	 
		 // On an MSP license, three extra scripts and one stylesheet are loaded and isMSP is set
		 // to true in JavaScript. Otherwise only isMSP = false is written.
		 if(ServiceDeskUtil.getInstance().isMSPLicense()){
		
		out.write("\n        <script type=\"text/javascript\" src=\"");
        out.print(request.getContextPath());
        out.write("/scripts/msputils.js?build=");
        out.print(buildNum);
        out.write("\"></script>  ");
        out.write("\n        <script type=\"text/javascript\" src=\"");
        out.print(request.getContextPath());
        out.write("/scripts/MSPBilling.js?build=");
        out.print(buildNum);
        out.write("\"></script>  ");
        out.write("\n        <script type=\"text/javascript\" src=\"");
        out.print(request.getContextPath());
        out.write("/scripts/msptagutils.js?build=");
        out.print(buildNum);
        out.write("\"></script>  ");
        out.write("\n\n        <link href=\"/style/sdmspstyle.css?build=");
        out.print(buildNum);
        out.write("\" rel=\"stylesheet\" type=\"text/css\" rev=\"1.0\">\n        <script>var isMSP = true; </script>\n    ");
		}
		else{
    	
		out.write("\n        <script>var isMSP = false; </script>\n    ");
		}
		out.write("\n    <!-- CWF START -->\n    ");
		out.write('\n');
		out.write("\n\n\n\n");
		 // Client logging script, with the build number appended as a bare query string.
		 String cwfjs = "/scripts/ClientLogger.js";
	
		out.write("<script type=\"text/javascript\" src=\"");
		out.print(cwfjs);
		out.write("?");
		out.print(buildNum);
		out.write("\"></script>\n");
	// The level of the parent logger is written into the page as curLevStr. If that parent has no
	// level of its own, getLevel() gives null, the text "null" matches no name in levelVals, and
	// curLev keeps its default of 800.
	Logger cwfLogger = Logger.getLogger("com.manageengine.servicedesk.sdpincludes.jspf"); //NO i18n
	Level defLev = cwfLogger.getParent().getLevel();
	
	Long userIDCl = null;
	Credential cred = AuthUtil.getUserCredential();
	if(cred != null){
		userIDCl = cred.getUserId();
	}
	else
	{
		String user = request.getParameter("USERID"); //NO i18n
		if(user != null && !user.equals("") && !user.equals("null") && !user.contains("@")){
			userIDCl = new Long(user);
		}
	}
	
out.write("\n<script>\nvar curLevStr = '");
out.print(defLev);
out.write("';\n//Level.INFO is stored as default..\nvar curLev = 800;\n\nvar levelVals = [{NAME:\"FINEST\",VALUE:300},{NAME:\"FINER\",VALUE:400},{NAME:\"FINE\",VALUE:500},{NAME:\"CONFIG\",VALUE:700},{NAME:\"INFO\",VALUE:800},{NAME:\"WARNING\",VALUE:900},{NAME:\"SEVERE\",VALUE:1000},{NAME:\"ALL\",VALUE:1200}];//no i18n\nvar len = levelVals.length;\n\nvar Level = {FINEST:\"300\",FINER:\"400\",FINE:\"500\",CONFIG:\"700\",INFO:\"800\",WARNING:\"900\",SEVERE:\"1000\",ALL:\"1200\"};\nfor(k=0;k<len;k++)\n{\n    var obj = levelVals[k];    \n    if(curLevStr==obj.NAME)\n    {\n        curLev=obj.VALUE;\n        break;\n    }\n}\nvar userID = ");
out.print(userIDCl);
out.write(";\n</script>\n");
out.write("\n    <!-- CWF END -->\n\n    <script>\n    window.date_format='");
out.print(AssetUtil.date_format);
out.write("'; //NO I18N <!-- NO OUTPUTENCODING -->\n    /***********************************************\n    * AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n    * This notice MUST stay intact for legal use\n    * Visit http://www.dynamicdrive.com/ for full source code\n    ***********************************************/\n    if(!parent.fromIframe){\n        var fromIframe='false';\n    }\n    var isNewpage='");
// isNewPage goes inside a single-quoted JavaScript string, so it is encoded for a JavaScript
// context rather than for HTML.
out.print(xssEncoder.encodeJS(isNewPage));
out.write("';//No I18N\n    var enableEncoding = true;\n    if( '");
// The same system property is printed twice. Client-side encoding is turned off only when it
// equals "false" or "no". An unset property prints "null" and keeps encoding on.
out.print(System.getProperty("disable.xss.encode"));
out.write("' == \"false\" || '");
out.print(System.getProperty("disable.xss.encode"));
out.write("' == \"no\" )\n    {\n  enableEncoding = false;\n    }\n    \n    var fromIframeAttr = ");
// Printed raw, so a missing attribute becomes the JavaScript literal null and the fromIframe
// override below does not run.
out.print(fromIframe);
out.write("\n\n    if(fromIframeAttr != null && fromIframeAttr == true) {\n    \tfromIframe = true;\n    }\n    \n    function isNewUIPage(){\n        var newUIpage = false;\n        var pageURL=document.URL;\n        if((pageURL.indexOf('/BarcodeScanAction.do') > -1) || (isNewpage.indexOf('true') > -1) ){\n            newUIpage = true;\n        }\n        return newUIpage;\n    }\n    </script>\n    <script type=\"text/javascript\" src=\"/scripts/IncludeSDPScripts.js?build=");
out.print(buildNum);
out.write("\"></script>\n    <script type=\"text/javascript\" src=\"/components/javascript/Utils.js?build=");
out.print(buildNum);
out.write("\"></script>\n    <script>\n    parent.sdp_user= JSON.parse('");
// Each JSON object is turned into text, encoded for a JavaScript string and wrapped in
// JSON.parse('...'). The browser thus receives parent.sdp_user and parent.sdp_app as objects,
// which the loader calls below read for LOCALE, BUILD_NUMBER and DIRECTION.
out.print(XSSEncoder.getInstance().encodeJS(String.valueOf(sdp_user_obj)));
out.write("');\n    parent.sdp_app= JSON.parse('");
out.print(XSSEncoder.getInstance().encodeJS(String.valueOf(sdp_app_obj)));
out.write("');\n    var isCMDB = '");
out.print(isCMDBEnabled);
// The style and script loaders run only when Ember is not already defined in the window. The
// script text is the same either way; the check happens in the browser.
out.write("';\n    if(typeof Ember === \"undefined\"){\n      includeSDPStyle('");
out.print(request.getContextPath());
out.write("', parent.sdp_user.LOCALE, parent.sdp_app.BUILD_NUMBER, parent.sdp_user.DIRECTION);\n      includeSDPScripts('");
out.print(request.getContextPath());
out.write("', true, parent.sdp_app.BUILD_NUMBER, parent.sdp_user.LOCALE);\n    }\n    </script>\n  ");

      // Marks the head resources as written for the rest of this request (see the guard above).
      request.setAttribute("JS_CSS_LOADED","true");
      }
    
// Two jQuery plugins. formToJSON turns repeated field names into arrays: two fields named "a" with
// values 1 and 2 give {a:["1","2"]}, and an empty value gives "". sortSelectBox takes out the ''
// and '-1' placeholder options and sorts the rest by text, ignoring case. It then puts back '' and
// then '-1' before the sorted options and selects the first option.
out.write("\n<script>\nif(window.jQuery)\n{\n  jQuery.fn.formToJSON = function()\n  {\n    var jsonObject = {};\n    var elementArray = this.serializeArray();\n    jQuery.each(elementArray, function()\n    {\n      if (jsonObject[this.name] !== undefined)\n      {\n        if (!jsonObject[this.name].push)\n        {\n                      jsonObject[this.name] = [jsonObject[this.name]];\n                  }\n                  jsonObject[this.name].push(this.value || '');\n      }\n      else\n      {\n                  jsonObject[this.name] = this.value || '';\n            }\n        });\n        return jsonObject;\n  };\n\n  jQuery.fn.sortSelectBox = function()\n  {\n    var defaultText = jQuery(\"#\" + this.attr('id')+ \" option[value='-1']\").text();//NO I18N\n    var siteText = jQuery(\"#\" + this.attr('id')+ \" option[value='']\").text();//NO I18N\n    if(defaultText != \"\")\n    {\n      jQuery(\"#\" + this.attr('id')+ \" option[value='-1']\").remove();//NO I18N\n    }\n    if(siteText != \"\")\n    {\n      jQuery(\"#\" + this.attr('id')+ \" option[value='']\").remove();//NO I18N\n");
out.write("    }\n        var sorted_options = jQuery(\"#\" + this.attr('id') + ' option');//NO I18N\n        // sort alphabetically\n    sorted_options.sort(function(a,b)\n    {\n      var aText = a.text.toLowerCase();\n      var bText = b.text.toLowerCase();\n      return aText > bText ? 1 : aText < bText ? -1 : 0;\n        })\n    jQuery(\"#\" + this.attr('id')).find('option').remove();//NO I18N\n    if(siteText != \"\")\n    {\n      jQuery(\"#\" + this.attr('id')).append('<option value=\"\">'+siteText+'</option>');//NO I18N\n    }\n    if(defaultText != \"\")\n    {\n      jQuery(\"#\" + this.attr('id')).append('<option value=\"-1\">'+defaultText+'</option>');//NO I18N\n    }\n    jQuery(this).append( sorted_options );\n    jQuery(\"#\" + this.attr('id')).val(jQuery(\"#\" + this.attr('id')+ \" option:first\").val());//NO I18N\n  }\n\n\n}\nvar forwardfrom = \"");
// forwardfrom is either "" or "ESM" (set above) and is encoded for the JavaScript string it goes
// into.
out.print(xssEncoder.encodeJS(forwardfrom));
out.write("\";//NO I18N   \nvar isMDHSetup = \"");
out.print(isMDHSetup);
out.write("\";//NO I18N  \nvar isIThelpdesk = \"");
// The IT-helpdesk flag is read from settings only when a helpdesk is bound to the current thread.
// Without one, false is written.
out.print( MDHThreadLocal.getHelpdesk() !=null ?MDHSettings.getInstance().isITHelpdesk() : false);
out.write("\"; //NO I18N\n</script>\n");
// The integration script loads only when the Assets module is on, the DC settings are on, and this
// is not an asset build.
if(ServiceDeskUtil.getInstance().isModuleEnabled("Assets") && ServiceDeskUtil.getInstance().isDCSettingsEnabled() && !ServiceDeskUtil.getInstance().isAssetBuild() ){
out.write("\n  <script type=\"text/javascript\" src=\"/scripts/dcIntegrationUtils.js?build=");
out.print(buildNum);
out.write("\"></script>\n");
}
out.write('\n');
out.write(' ');

	// String.valueOf turns a missing helpdesk into the text "null". Printed raw, that makes
	// PORTALID the JavaScript null, so the whole listener block below is skipped.
	portalID = String.valueOf(MDHThreadLocal.getHelpdesk());

// The "x !== undefined ? x : default" pattern relies on var hoisting. The first time, the value is
// undefined and the default is taken. When this script runs again in the same window, the earlier
// value is kept, so the listeners are added only once.
out.write("\n\n\n\n\n<script>\nvar isListenerAdded = (isListenerAdded !== undefined)? isListenerAdded : false;\n\nvar PORTALID = (PORTALID !== undefined)? PORTALID :  ");
out.print(portalID);
out.write(";\n\nvar contextPath = '");
out.print(request.getContextPath());
out.write("';\nvar userLoggedIn = ");
// Written as a JavaScript boolean, true when the current user id is not null.
out.print(!(ServiceDeskUtil.getInstance().getUserId() == null));
// The listeners are added once per window. Outside the /mc context they need no login; inside it
// they need a logged-in user, plus jQuery and a non-null PORTALID.
out.write(";\n\nif( ! isListenerAdded && ( contextPath !== '/mc' || userLoggedIn ) && typeof jQuery != 'undefined' && PORTALID!= null )\n{       \n       isListenerAdded = true;\n\n  \t");
if(!MDHSettings.getInstance().isAssetBuild()) {
// On each window focus, the PORTALID cookie is rewritten for path /, so it always holds the portal
// of the tab used last. Asset builds leave this listener out.
out.write("      \n\t       window.addEventListener('focus',function(event){\n\t\t\tdocument.cookie = \"");
out.print("PORTALID");
out.write("=\" + PORTALID +\"; path=/\";    //No I18N\n\t\t   })\n\t");
}
out.write("\n\n\t/** To append CSRF param in all forms (Except dynamically loading ones) **/\n        window.addEventListener('load',function(event){\n\n                if( typeof jQuery != 'undefined' &&  typeof getCSRFParamName != 'undefined' &&  typeof getCSRFParamValue != 'undefined' )\n                {\n                        jQuery('<input>').attr({ type: 'hidden', name: getCSRFParamName(), value: getCSRFParamValue()}).appendTo('form');\n                }\n        });\n\t/** For CSRF purpose **/\n\tvar xmlOpenOrig = XMLHttpRequest.prototype.open;\n\n\tXMLHttpRequest.prototype.open = function(method, url, async, user, password) {\n\n\t\tthis.request_method=method;\n\n\t\txmlOpenOrig.apply(this, arguments);\n       \t};\n\n        /** overriding the XMLHttpRequest API's send method to add the request header PORTALID always in ajax calls */\n        var xmlSendOrig = XMLHttpRequest.prototype.send;\n\n        XMLHttpRequest.prototype.send = function() {\n\t  if( typeof this.request_method != 'undefined' && ('PUT' ==  this.request_method || 'POST' ==  this.request_method||'DELETE' ==  this.request_method)\n");
out.write("\t\t   &&  typeof getCSRFParamName != 'undefined' &&  typeof getCSRFParamValue != 'undefined' )//NO I18N\n          {\n                                this.setRequestHeader(\"X-ZCSRF-TOKEN\", getCSRFParamName()+\"=\"+getCSRFParamValue());  //No I18N\n          }\n\t    ");
 // Decided on the server, so the PORTALID request header code is written into the script only for
 // a non-asset MDH setup that is not the ESM directory.
 if(!MDHSettings.getInstance().isAssetBuild() && MDHSettings.getInstance().isMDHSetup() && !MDHThreadLocal.isESMDirectory()) { 
out.write("\n          \t\tthis.setRequestHeader(\"PORTALID\", PORTALID);  //No I18N\n\t    ");
 } 
out.write("\n          xmlSendOrig.apply(this, arguments);\n        };\n\t");
// Besides window focus, a mousedown on any link, button or submit input also refreshes the
// PORTALID cookie before the click goes on.
if(!MDHSettings.getInstance().isAssetBuild()) {
out.write("\n\t       ");
out.write("\n\t       jQuery(function(){\n\t\t   jQuery('body').on('mousedown','a,button,input[type=button],input[type=submit]',function(){\n\t\t\t\tdocument.cookie = \"");
out.print("PORTALID");
out.write("=\" + PORTALID +\"; path=/\";    //No I18N\n\t\t\t   });\n\t       });\n\t");
}
out.write("\n}\n</script>\n");
out.write('\n');
out.write('\n');
out.write("\n\t\t<title>");
out.print(SDDataManager.getInstance().getProductName(request));
out.write(" </title>\n\t</head>\n\n  ");
Logger.getLogger("BulkEditRequest.jsp");

// parentView is never null from here on, so parentView.equals(...) in the branch below cannot
// throw.
String parentView="";
if(request.getAttribute("parentView") != null ){
	parentView = (String)request.getAttribute("parentView");
}

out.write("\n\n  ");
out.write("\n");
out.write("\n\n<script language=JavaScript src=\"/scripts/CSI.js?");
out.print(buildNum);
out.write("\"></script>\n");

	// A failure while building the category/subcategory/item model is only printed to standard
	// output. The page goes on without defining the csi variable.
	try {
	    JSONObject csimodel = WorkOrderUtil.getInstance().getCSIModel();
	    if(csimodel != null) {
	    	out.write("<script> var csi = new CSIModel(");
	    	out.print(csimodel);
	    	out.write("); //NO OUTPUTENCODING </script>");
	    }
	} catch(Exception e) {
		System.out.println("Exception while getting CSIModel");
	}

out.write("\n");
out.write('\n');
out.write('\n');
out.write(' ');
out.write(' ');
out.write('\n');
out.write('\n');
out.write("\n");
out.write("\n");
out.write("<script>\n");

// Each of the five JavaScript model variables starts as null and is assigned only when its
// server-side model is non-null. An exception part way through skips the remaining assignments,
// leaving those variables null, and the page goes on.
try {
	JSONObject siteTechModel = WorkOrderUtil.getInstance().getSiteTechModel();
	JSONObject siteGroupModel = ServiceDeskUtil.getInstance().getSiteGroupModel();
	JSONObject groupTechModel = WorkOrderUtil.getInstance().getGroupTechModel();
	JSONObject techID_NameModel = WorkOrderUtil.getInstance().getTechID_NameModel();
	JSONObject siteReferModel = SiteUtil.getInstance().getSiteReferModel();

out.write("\n    var siteTechModel = null;\n    var siteGrpModel = null;\n    var grpTechModel = null;\n    var techID_NameModel = null;\n    var siteRefModel = null;\n  ");
 if(siteTechModel != null) {
out.write("siteTechModel = new SiteTechModel(");
out.print(siteTechModel);
out.write("); //NO OUTPUTENCODING \n    ");
}
if(siteGroupModel != null) {
out.write("siteGrpModel = new SiteGroupModel(");
out.print(siteGroupModel);
out.write("); //NO OUTPUTENCODING \n    ");
}
if(groupTechModel != null) {
out.write("grpTechModel = new GroupTechModel(");
out.print(groupTechModel);
out.write("); //NO OUTPUTENCODING \n    ");
}
if(techID_NameModel != null) {
out.write("techID_NameModel = new GroupTechModel(");
out.print(techID_NameModel);
out.write("); //NO OUTPUTENCODING\n  ");
}
if(siteReferModel != null) {
out.write(" siteRefModel = new SiteReferModel(");
out.print(siteReferModel);
out.write("); //NO OUTPUTENCODING \n    ");
}
		
} catch(Exception e) {
	System.out.println("Exception while getting SGTModel"+e);
}

out.write("\n</script>\n");
out.write('\n');


	// Fetched again as a separate grpTech variable. This call is outside any local try, so a
	// failure here goes to the outer catch.
	JSONObject groupTech = WorkOrderUtil.getInstance().getGroupTechModel();
	if(groupTech != null) {
out.write("\n    <script> var grpTech = new GroupTechModel(");
out.print( groupTech );
out.write("); </script> ");
}

// Three outcomes. With "bulkUpdate" set, the edit form is written. With parentView
// "advancedsearch", the opener goes back to advanced search. Otherwise the opener reloads the list
// view. Both non-form branches then close the popup.
if(request.getAttribute("bulkUpdate") != null) {

out.write("\n\t<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\n\t\t<table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n          \t\t\t<tr>\n    \t\t\t\t<td valign=\"top\" class=\"dbborder\">\n<table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" >\n\t<tr class=\"whitebgBorder\">\n        \t<td class=\"tableHead\">\n");
BulkEditRequestForm beForm=null;

beForm =(BulkEditRequestForm)request.getAttribute("BulkEditRequestForm");
// reqIDs must be present. It is a comma-separated list whose entries each hold "--", and only the
// part before "--" is kept. For example, "12--a,15--b" gives "12, 15". The last two characters,
// the trailing ", ", are then cut off.
String reqIDs[] = request.getParameter("reqIDs").split(",");
String reqList = "";
for(int i = 0; i < reqIDs.length; i++){
reqList += reqIDs[i].substring(0, reqIDs[i].indexOf("--"));
reqList = reqList + ", ";
}
reqList = reqList.substring(0, reqList.length() - 2);
// No comma means a single request, so the singular heading key is used. Otherwise the plural key
// is used. The ID list follows, HTML-encoded, in both cases.
if(reqList.indexOf(",") == -1) {

out.write("\n    ");
// A tag helper returns true only when its tag asked to skip the page. The service method then
// stops writing at once, and finally still releases the page context.
if (_jspx_meth_bean_message_0(_jspx_page_context))
 return;
out.write(' ');
out.print(xssEncoder.encodeHTML(reqList));
out.write("\n    ");
} else {

out.write("\n    ");
if (_jspx_meth_bean_message_1(_jspx_page_context))
 return;
out.write(' ');
out.print(xssEncoder.encodeHTML(reqList));
out.write(' ');

}

out.write("\n\t\t</td>\n\t</tr>\n  \t<tr>\n      <td class=\"alignright pad2\">\n        [ <a href=\"javascript:window.close()\" c>");
if (_jspx_meth_bean_message_2(_jspx_page_context))
 return;
out.write("</a> ]\n      </td>\n        </tr>\n        <tr>\n        \t<td width='100%' valign='top' class=\"p5225\">\n            ");
// The form helper is handed these locals because it runs in its own method and cannot see the
// variables of _jspService.
if (_jspx_meth_html_form_0(_jspx_page_context, request, session, xssEncoder, bnd, sdpAuthUtil, parentView))
 return;
out.write("\n            </td>\n          </tr>\n\n</table>\n\t</body>\n");
}
else if(parentView.equals("advancedsearch")){

// PORTALID, set by the head script, is added to the URL so that the opener reloads in the portal
// of this popup before the popup closes.
out.write("\n    \t<script>\n          // appending portalid in url to avoid Multi tab issue \n          top.window.opener.location.assign('/WOAdvancedSearch.do?fromListView=true&PORTALID=' + PORTALID);//NO I18N\n          window.close();\n    \t</script> ");

}
else{

// The list view is loaded through the opener's AJAX handler rather than a full navigation, with
// the same PORTALID parameter.
out.write("\n    <script>\n        // appending portalid in url to avoid Multi tab issue \n        top.window.opener.sdpAjaxUrlHandler('/WOListView.do?PORTALID='+PORTALID);//NO I18N\n        window.close(); \n      </script>\n");

}

// Runs after every branch. It tries to turn the listed standard selects, and every select whose
// name contains WorkOrder_Fields_UDF_CHAR, into select2 widgets. Each try catches on its own, so a
// field missing from the page does not stop the others.
out.write("\n\t<script src='/framework/javascript/ResponseHandling.js' type='text/javascript'>\n\t</script>\n   <script type=\"text/javascript\">\n    //SD-77655\n    var select2fieldNames = ['status', 'modeID', 'level', 'group', 'impact', 'urgency', 'priority', 'category', 'subCategory', 'item', 'requestType', 'siteID']; //NO I18N\n    for(var i=0;i<select2fieldNames.length;i++) {\n      try{\n        convertToSelect2(select2fieldNames[i]);\n      }catch(err) {}\n    }\n    jQuery(\"select[name*=WorkOrder_Fields_UDF_CHAR]\").each(function(i, v) { \n      try{\n        convertToSelect2(v.name); \n      }catch(err) {}\n    });\n    jQuery('.select2-container').addClass(\"form-control\").removeClass('formstyle');\n   </script>\n</html>\n\n");
 	
} catch (java.lang.Throwable t) {
// SkipPageException means a tag has already ended the page on purpose, so it is ignored. For other
// errors, a response already committed is flushed. Otherwise the buffer is cleared so partial
// output does not mix with the error page. The Throwable then goes to handlePageException, or is
// wrapped in ServletException when no page context was made.
if (!(t instanceof javax.servlet.jsp.SkipPageException)){
out = _jspx_out;
if (out != null && out.getBufferSize() != 0)
try {
if (response.isCommitted()) {
out.flush();
} else {
out.clearBuffer();
}
} catch (java.io.IOException e) {}
if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
else throw new ServletException(t);
}
} finally {
// Runs on every exit, including the early returns after a tag helper asks to skip the page.
_jspxFactory.releasePageContext(_jspx_page_context);
}
}

  /**
   * Writes the singular "editing request" message through a pooled Struts bean:message tag that
   * has no parent. The shape is shared by all tag helpers: take a handler from the pool, set it
   * up, run its start and end tags, and return true when doEndTag asks to skip the page. The
   * handler goes back to the pool only after a normal end, and releaseTag in finally gets the
   * reused flag.
   */
  private boolean _jspx_meth_bean_message_0(PageContext _jspx_page_context)
          throws Throwable
  {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key.get(org.apache.struts.taglib.bean.MessageTag.class);
    boolean _jspx_th_bean_message_0_reused = false;
    try {
      _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
      _jspx_th_bean_message_0.setParent(null);
      _jspx_th_bean_message_0.setKey("sdp.requests.editingrequest");
      int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return true;
      }
      _jspx_tagPool_bean_message_key.reuse(_jspx_th_bean_message_0);
      _jspx_th_bean_message_0_reused = true;
    } finally {
      org.apache.jasper.runtime.JspRuntimeLibrary.releaseTag(_jspx_th_bean_message_0, _jsp_getInstanceManager(), _jspx_th_bean_message_0_reused);
    }
    return false;
  }

  /**
   * Same pattern as the singular helper, with the plural key, used when the ID list holds more
   * than one request.
   */
  private boolean _jspx_meth_bean_message_1(PageContext _jspx_page_context)
          throws Throwable
  {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_1 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key.get(org.apache.struts.taglib.bean.MessageTag.class);
    boolean _jspx_th_bean_message_1_reused = false;
    try {
      _jspx_th_bean_message_1.setPageContext(_jspx_page_context);
      _jspx_th_bean_message_1.setParent(null);
      _jspx_th_bean_message_1.setKey("sdp.requests.editingrequests");
      int _jspx_eval_bean_message_1 = _jspx_th_bean_message_1.doStartTag();
      if (_jspx_th_bean_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return true;
      }
      _jspx_tagPool_bean_message_key.reuse(_jspx_th_bean_message_1);
      _jspx_th_bean_message_1_reused = true;
    } finally {
      org.apache.jasper.runtime.JspRuntimeLibrary.releaseTag(_jspx_th_bean_message_1, _jsp_getInstanceManager(), _jspx_th_bean_message_1_reused);
    }
    return false;
  }

  /**
   * Writes the localized "close" text inside the link that closes the popup window.
   */
  private boolean _jspx_meth_bean_message_2(PageContext _jspx_page_context)
          throws Throwable
  {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_2 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key.get(org.apache.struts.taglib.bean.MessageTag.class);
    boolean _jspx_th_bean_message_2_reused = false;
    try {
      _jspx_th_bean_message_2.setPageContext(_jspx_page_context);
      _jspx_th_bean_message_2.setParent(null);
      _jspx_th_bean_message_2.setKey("sdp.common.close");
      int _jspx_eval_bean_message_2 = _jspx_th_bean_message_2.doStartTag();
      if (_jspx_th_bean_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return true;
      }
      _jspx_tagPool_bean_message_key.reuse(_jspx_th_bean_message_2);
      _jspx_th_bean_message_2_reused = true;
    } finally {
      org.apache.jasper.runtime.JspRuntimeLibrary.releaseTag(_jspx_th_bean_message_2, _jsp_getInstanceManager(), _jspx_th_bean_message_2_reused);
    }
    return false;
  }

  /**
   * Writes the Struts form posting to /BulkEditRequest. Its body holds hidden message divs, the
   * priority matrix script, one table cell per bulk-editable field laid out two per row, a reason
   * text area, and the save and cancel buttons. It returns true when any nested tag, or the form
   * itself, asks to skip the page.
   */
  private boolean _jspx_meth_html_form_0(PageContext _jspx_page_context, javax.servlet.http.HttpServletRequest request,
          javax.servlet.http.HttpSession session, XSSEncoder xssEncoder, SDResourceBundle bnd,
          SDAuthorizationUtil sdpAuthUtil, String parentView)
          throws Throwable
  {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  html:form
    org.apache.struts.taglib.html.FormTag _jspx_th_html_form_0 = (org.apache.struts.taglib.html.FormTag) _jspx_tagPool_html_form_action.get(org.apache.struts.taglib.html.FormTag.class);
    boolean _jspx_th_html_form_0_reused = false;
    try {
      _jspx_th_html_form_0.setPageContext(_jspx_page_context);
      _jspx_th_html_form_0.setParent(null);
      _jspx_th_html_form_0.setAction("/BulkEditRequest");
      int _jspx_eval_html_form_0 = _jspx_th_html_form_0.doStartTag();
      // The body is written only when the form's start tag does not return SKIP_BODY.
      if (_jspx_eval_html_form_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write("\n              \n              <div id='select' class='hide'>");
          // Nested helpers get the form tag so they can set it as their parent. A true result
          // leaves at once; finally still releases the form handler without putting it back in the
          // pool.
          if (_jspx_meth_bean_message_3(_jspx_th_html_form_0, _jspx_page_context))
            return true;
          out.write("</div>\n              <div id='jserror' class='hide'>");
          if (_jspx_meth_bean_message_4(_jspx_th_html_form_0, _jspx_page_context))
            return true;
          out.write("</div>\n                <input type=\"hidden\" name='reqTempIDs' value='");
          // reqTempIDs is echoed into the form so it is posted again, encoded for an HTML
          // attribute.
          out.print(xssEncoder.encodeHTMLAttribute(request.getParameter("reqTempIDs")));
          out.write("'>\n                <table width=\"100%\" class=\"whitebgBorder\" cellpadding='0' cellspacing='0'>\n                  <tr>\n                    <td valign='top'>\n                          ");
          out.write("\n\n\n\n");

	// displayAt is fixed to "BulkEdit", so of the three id branches below only the Bulk_IMPACTID,
	// Bulk_URGENCYID and Bulk_PRIORITYID names are written.
	String displayAt = "BulkEdit";

	Boolean isTechAvailabilityEnabled = TechnicianAvailabilityUtil.getInstance().isTechAvailabilityMarkingEnabled();//NO I18N
	
out.write("\n\n");

	/**
	 * Decides whether Impact, Urgency and Priority are editable.
	 **/
	String priorityEdit = WorkOrderUtil.getInstance().getTechOverridePriority(); //NO i18N
	
out.write("\n<script type=\"text/JavaScript\" language=\"JavaScript\">\nvar impactID,urgencyID,priorityID;\nvar priorityEdit= \"");
out.print(xssEncoder.encodeJS(priorityEdit));
out.write("\";\n");

if(displayAt.equals("Inline")) {
	out.write("\n\timpactID=\"Inline_IMPACTID\";\n\turgencyID=\"Inline_URGENCYID\";\n\tpriorityID=\"Inline_PRIORITYID\";\n");
}
else if(displayAt.equals("BulkEdit")) {
	out.write("\n\timpactID=\"Bulk_IMPACTID\";\n\turgencyID=\"Bulk_URGENCYID\";\n\tpriorityID=\"Bulk_PRIORITYID\";\n");
}
else{
	out.write("\timpactID=\"IMPACTID\";\n\turgencyID=\"URGENCYID\";\n\tpriorityID=\"PRIORITYID\";\n");
}
out.write("\nvar priorityArray = new Array();\nvar priMatrixArray = new Array();\nfunction populatePriority() {\n");
 
	// getAsArrayList stores its list under the named request attribute, which is read straight
	// back. Each entry fills priorityArray[id] with its name encoded for a JavaScript string.
	HdServiceDeskUtil.getAsArrayList(WorkOrderUtil.getInstance().priorityDefinition(), request, "priorityArrayList");
	ArrayList priorityArrayList = (ArrayList)request.getAttribute("priorityArrayList");
	for(int z=0;z<priorityArrayList.size();z++) { 
out.write("\n      \t\tpriorityArray[\"");
out.print(((CommonListForm)priorityArrayList.get(z)).getId());
out.write("\"] = \"");
out.print(xssEncoder.encodeJS(((CommonListForm)priorityArrayList.get(z)).getName()));
out.write("\";\n");
 } 
 
	// Same round trip through a request attribute for the priority matrix. Here the entry names
	// are printed without encoding.
	HdServiceDeskUtil.getAsArrayList(WorkOrderUtil.getInstance().getPriorityMatrix(),request,"priMatrixArrayList");
	ArrayList priMatrixArrayList = (ArrayList)request.getAttribute("priMatrixArrayList");
	for(int z=0;z<priMatrixArrayList.size();z++) { 
out.write("\n      \t\t\tpriMatrixArray[\"");
out.print(((CommonListForm)priMatrixArrayList.get(z)).getId());
out.write("\"] = \"");
out.print(((CommonListForm)priMatrixArrayList.get(z)).getName());
out.write("\";\n");
 } 
// Fills the two arrays in the browser, then sets up the priority matrix in the parent window with
// the Bulk_ ids chosen above.
out.write("\n  \t}\n  \tpopulatePriority();\n    parent.initPriorityMatrix(impactID, urgencyID, priorityID, '");
out.print(xssEncoder.encodeJS(priorityEdit));
out.write("');\n</script>");
out.write("\n<script type=\"text/JavaScript\" language=\"JavaScript\">\nvar sCatValue = null;\nvar itemValue = null;\nvar techValue = null;\n/* function checkSite() {\n  if($('Bulk_SITEID') && $('Bulk_SITEID').value == -1) {\n    alert(getMessageForKey(\"sdp.request.bulkedit.selectsite\"));\n  }\n} */\n</script>\n ");
 // Limits on how many options may be picked in multi-select and checkbox custom fields, written
 // into hidden inputs for client-side checks.
 String maxOptions = GlobalConfigUtil.getInstance().getGlobalConfigValue("MAX_OPTIONS_SELECTED", "Multi_Select_Additional_Field");
	String maxCBOptions = GlobalConfigUtil.getInstance().getGlobalConfigValue("MAX_OPTIONS_SELECTED", "CheckBox_Additional_Field");
 
out.write("\n<input type='hidden' id='maxOptions4MultiSelect' value='");
out.print(maxOptions);
out.write("'> <!-- NO OUTPUTENCODING -->\n<input type='hidden' id='maxOptions4CheckBox' value='");
out.print(maxCBOptions);
out.write("'>\n<div id='sdp.request.bulkedit.selectsite' class='hide'>");
out.print(bnd.getString("sdp.request.bulkedit.selectsite"));
out.write("</div>\n<table width=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"1\" class=\"bulk-edit-multiselect\">\n  ");
  String css = "oddRow";

	String mod = null;
	if (request.getAttribute("Module") == null) {
		mod = "Workorder";
	} else {

		mod = (String) request.getAttribute("Module");
	}

	ArrayList fields = null;

	/**
	 * Fields that can be edited in bulk
	 **/

	fields = WOTemplateUtil.getInstance().getWOBulkEditFields(request);
	
	// Layout state for the loop. tempPos is the index of the current field; even opens a row and
	// odd closes it. closeTR forces a row to close after an odd-index SUBCATEGORYID or ITEMID that
	// opened its own row. udfBarSet makes sure the custom-fields header is written once.
	String closeTR = "false";
	int tempPos = 0;
	boolean udfBarSet = false;

	String globalViewName = request.getParameter("globalView");
	for (int cnt = 0; cnt < fields.size(); cnt++) {
		FieldDetail detail = (FieldDetail) fields.get(cnt);
		String name = detail.getName();
		String formName = detail.getFormName();
		String type = detail.getMajorType();
		Object value = detail.getValue();
		String udfName = "";
		Boolean isUdf = detail.getIsUDF();
		// GUDF is tested first because "GUDF" also contains "UDF". For example, "XGUDF_CHAR1"
		// trims name itself to "GUDF_CHAR1" and sets udfName to the same. "X_UDF_CHAR1" keeps name
		// and sets only udfName to "UDF_CHAR1". udfName is used only for the length lookups of
		// text and numeric fields.
		if(isUdf) {
			if( name.indexOf("GUDF") >= 0 ) {
				name = name.substring( (name.indexOf("GUDF")), (name.length()) );
				udfName = name;
				}
			else {
				udfName = name.substring( (name.indexOf("UDF")), (name.length()));
				}
			}
		ArrayList optsList = detail.getAllowedValues();
		
			// With site listing off, SITEID is written as the single-line site search box instead
			// of a pick list.
			if(name.equals("SITEID") && !ServiceDeskUtil.getInstance().showSiteListing()){
					type = "Single Line";
			}
			// A field is shown only if all three hold. GROUPID, TECHNICIANID and SITEID need the
			// AssigningTechnician permission. Custom fields are hidden in the Service_Requests
			// view. SERVICE shows only when globalView is set and is neither All_Requests nor
			// Service_Requests, and every other name passes this last test.
			if ((!(name.equals("GROUPID") || name.equals("TECHNICIANID") || name.equals("SITEID"))
				|| sdpAuthUtil.isUserPermitted(request, "AssigningTechnician"))
				&& !("Service_Requests".equals(globalViewName) && detail.getIsUDF())
				&& ( globalViewName != null && !("All_Requests".equals(globalViewName) || "Service_Requests".equals(globalViewName)) || !name.equals("SERVICE"))) {
			// Null, "", " " and "N/A" all become "-", so the checks further down need not handle
			// null.
			if (value == null || value.equals("") || value.equals(" ") || value.equals("N/A")) {
				value = "-";
			}
			// Only for status in the All_Requests view. A hidden Bulk_ReasonMand flag is written
			// when the reason setting is "true". The Closed status id is written when closing
			// comments are not mandatory, for the client scripts to read.
			if (globalViewName != null && "All_Requests".equals(globalViewName)  && name.equals("STATUSID")) {
      String format = GlobalConfigUtil.getInstance().getGlobalConfigValue("mandatory","StatusChangeReason");
      Boolean closeCommentMandatory = WorkOrderUtil.getInstance().isCloseCommentsMandatory();
      if(format != null && "true".equals(format)){
        out.write("\n        <input type=\"hidden\" id=\"Bulk_ReasonMand\" value=\"true\" >");
      }
	  if(!closeCommentMandatory){
        Long closedID = HdServiceDeskUtil.getInstance().getStatusID("Closed");
        out.write("\n           <input type=\"hidden\" id=\"closedStatus\" value=\"");
        out.print(closedID);
        out.write("\">\n           ");
      }
		}
		
		tempPos = cnt;

		
		// Custom fields carry their display label directly. Built-in fields carry a resource key
		// that is looked up in the bundle.
		String displayName = null;
		if (detail.getIsUDF()) {
			displayName = detail.getDisplayName();
		} else {
			displayName = bnd.getString(detail.getDisplayName());
		}
		// Without the override set to "true", priority is treated as "Not Editable" and written as
		// a hidden input plus a "-" text.
		if("PRIORITYID".equals(name) && !"true".equalsIgnoreCase(priorityEdit)) {	
			type = "Not Editable";
			
		}
		// An even index opens a row. REQUESTTYPEID first writes a full-width "request details"
		// header. CATEGORYID writes category and owner headers, with the owner label shown only to
		// users with the assigning permission. The first custom field writes the custom-fields
		// header. Each header closes its own row and opens a fresh one for the field.
		if (tempPos % 2 == 0) {
		
out.write("\n        <tr> ");
 
			if(name.equals("REQUESTTYPEID"))
			
			{
		out.write("\n          <td colspan=\"4\" nowrap=\"nowrap\" class=\"tableHead\">\n            <span class=\"fontBlackBold\">");
out.print(bnd.getString("sdp.requests.newrequest.requestdetails"));
out.write("</span>\n          </td>\n        </tr>\n        <tr>  ");
}
else if(name.equals("CATEGORYID"))
{
out.write("\n          <td colspan=\"2\" nowrap=\"nowrap\" class=\"tableHead\">\n            <span class=\"fontBlackBold\">");
out.print(bnd.getString("sdp.requests.newrequest.categorydetails"));
out.write("</span>\n               </td>\n                       <td colspan=\"2\" nowrap=\"nowrap\" class=\"tableHead\">\n                       <span class=\"fontBlackBold\">\n                       ");
 if(sdpAuthUtil.isUserPermitted(request,"AssigningTechnician")){
out.write("\n                   ");
out.print(bnd.getString("sdp.requests.newrequest.ownerdetails"));
 }else{
out.write("&nbsp;");
 }
  
out.write("</span>\n                       </td>\n                       </tr>\n        <tr> ");

}else if(detail.getIsUDF() && !udfBarSet && !("Service_Requests".equals(globalViewName)) ){
udfBarSet = true;
out.write("\n          <tr>\n            <td colspan=\"4\" nowrap=\"nowrap\" class=\"tableHead\">\n              <span class=\"fontBlackBold\">\n                ");
out.print(bnd.getString("sdp.admin.leftpanel.helpdesk.requestcustomfields"));
out.write("\n              </span>\n            </td>\n          </tr>\n          <tr>");


}
		}
		else {
			// At an odd index, SUBCATEGORYID or ITEMID starts a new row and sets closeTR, so that
			// row closes right after this one cell.
			if(name.equals("SUBCATEGORYID") || name.equals("ITEMID"))
			{
				closeTR = "true";
		
out.write("\n          <tr> ");

			}
	
		}

			// Covers a first custom field at an odd index. At an even index the header was already
			// written above, and udfBarSet stops a second copy.
			if( detail.getIsUDF() && !udfBarSet && !("Service_Requests".equals(globalViewName)) ){
			udfBarSet = true;
			
out.write("\n        <tr>\n          <td colspan=\"4\" nowrap=\"nowrap\" class=\"tableHead\">\n            <span class=\"fontBlackBold\">\n              ");
out.print(bnd.getString("sdp.admin.leftpanel.helpdesk.requestcustomfields"));
out.write("\n            </span>\n          </td>\n        </tr>\n        <tr>");

		}
		
out.write("\n\n      ");
out.write("\n      <td nowrap=\"nowrap\" class=\"vtop pt10\" width=\"10%\" height=\'30\'> ");
if(name.equals("SITEID")){
out.write("\n          <div class=\"floatLeft\"><b><img align=\'absmiddle\' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\"/>");
out.print(xssEncoder.encodeHTML(displayName));
out.write("</b></div>\n        ");
}else{
out.write("\n          <div><b><img align=\'absmiddle\' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\"/>");
out.print(xssEncoder.encodeHTML(displayName));
out.write("</b></div> ");
}
out.write("\n      </td>\n  ");

    // Cells for every other type are nowrap. Checkbox and radio cells may wrap their option lists.
    if(!type.equals("CheckBox") && !type.equals("Radio")) {
  
out.write("\n     <td width=\'23%\' nowrap=\"nowrap\" id=\'Spot_");
out.print(name);
out.write("\' class=\"pos-rel vtop pt10\">\n        ");
} else {
out.write("\n    <td width=\'23%\' id=\'Spot_");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("\' class=\"pos-rel vtop pt10\">\n  ");
}
	
		// Multi-select: one option per allowed value, with value and text each encoded for its
		// context. An icon opens the multi-select dialog, with the current server time added to
		// the URL. callSelect2MultiSelect then turns the select into a select2 widget.
		if(type.equals("MultiSelect")) {
out.write("\n      <select name=\"");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("\" class=\"ms-select2-field\" style=\"width: 85%;\" id=\"");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("\" multiple>\n      ");

      ArrayList av = detail.getAllowedValues();
      if(av!=null){
        Iterator ai = av.iterator();
        while(ai.hasNext())
        {
          String val = (String)ai.next();
      
out.write("\n                        <option value=\'");
out.print(xssEncoder.encodeHTMLAttribute(val));
out.write("\'>");
out.write(' ');
out.print(xssEncoder.encodeHTML(val));
out.write(" </option>");
 
        }
      }
      
out.write("\n    </select>\n    <div class=\"bulk-select-btns\">  \n      <img class=\"mtop5 add-items floatright mright1\" onClick=\"javascript:showURLInDialog('/workorder/multiselect.jsp?name=");
out.print(xssEncoder.encodeJS(name));
out.write("&\'+");
out.print(System.currentTimeMillis());
out.write(",\'modal=yes, closeButton=no,closeOnEscKey=no, width=450, height=600, position=absmiddle\');\" src=\"images/spacer.gif\" title=\"Select Bulk Options\" border=\"0\" valign=\"top\" height=\"15\" width=\"20\" style=\"cursor:pointer\"> <!-- NO OUTPUTENCODING -->\n    </div>\n      <script>\n    callSelect2MultiSelect(\"");
out.print(xssEncoder.encodeJS(name));
out.write("\",\"");
out.print(xssEncoder.encodeJS(detail.getDisplayName()));
out.write("\");\n      </script>\n  ");
 
		} 
		else if(type.equals("CheckBox")){
			
		
// Checkbox: one checkbox per allowed value, all sharing the field's id and name. The current value
// goes to a hidden name_Value input, and the dialog is opened with type=checkbox. With a null
// list, only the empty wrapper div is written.
out.write("\n    <div id=\'WorkOrder_CheckBox_Div\' data-name=\"");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("_sdpdiv\" style=\'width:83%;\'>\n                  ");

      ArrayList av = detail.getAllowedValues();
      if(av!=null){
        Iterator ai = av.iterator();
        while(ai.hasNext())
        {
          String val = (String)ai.next();
      
out.write("\n                        <label class=\'pr10 checkbox-inline m0\'><input type=\'checkbox\' value=\'");
out.print(xssEncoder.encodeHTMLAttribute(val));
out.write("\' id=\"");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("\"  name=\"");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("\" /> ");
out.print(xssEncoder.encodeHTML(val));
out.write("</label>");
 
        }
      
out.write("\n      <input type=\'hidden\' id=\"");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("_Value\" name=\"");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("_Value\" value=\"");
out.print(xssEncoder.encodeHTMLAttribute(String.valueOf(value)));
out.write("\">\n      <div class=\"bulk-select-btns\">  \n       <img class=\"mtop5 add-items floatright mright15\" onClick=\"javascript:showURLInDialog('/workorder/multiselect.jsp?name=");
out.print(xssEncoder.encodeJS(name));
out.write("&type=checkbox&\'+");
out.print(System.currentTimeMillis());
out.write(",\'modal=yes, closeButton=no,closeOnEscKey=no, width=450, height=600, position=absmiddle\');\" src=\"images/spacer.gif\" title=\"Select Bulk Options\" border=\"0\" valign=\"top\" height=\"15\" width=\"20\" style=\"cursor:pointer\">\n      </div>\n      ");

          } // if av !=null
      
out.write("\n    </div>\n  ");
 
		}
		else if(type.equals("Radio")){
	
out.write("\n    <div data-name=\"");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("_sdpdiv\" style=\'width:83%;\'>\n                ");

      // Radio: the option equal to value.toString() is written checked, and continue skips the
      // unchecked markup for that option. Since an empty value has become "-", no option is
      // checked unless "-" itself is an allowed value.
      ArrayList av = detail.getAllowedValues();
      if(av!=null){
        Iterator ai = av.iterator();
        while(ai.hasNext())
        {
          String val = (String)ai.next();
          if( value!=null && val.equals(value.toString()) ) {
            
out.write("\n                          <label class=\'pr10 radio-inline m0\'><input type=\'radio\' value=\'");
out.print(xssEncoder.encodeHTMLAttribute(val));
out.write("\' id=\"");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("\"  name=\"");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("\" checked/> ");
out.print(xssEncoder.encodeHTML(val));
out.write("</label> ");
continue;}
      
out.write("\n        <label class=\'pr10 radio-inline m0\'><input type=\'radio\' value=\'");
out.print(xssEncoder.encodeHTMLAttribute(val));
out.write("\' id=\"");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("\"  name=\"");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("\" />");
out.print(xssEncoder.encodeHTML(val));
out.write("</label> ");
 
        }
      
out.write("\n\n    ");

      }
      
out.write("\n    </div>\n  ");
 
		}
			else if (type.equals("Pick List")) {
		
out.write("\n          <select name=\"");
out.print(xssEncoder.encodeHTMLAttribute(formName));
out.write("\" class=\'formstyle\'  style=\"width:75%\" id=\'Bulk_");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("\' >\n      <option value=\"-1\" selected=\'true\'>");
out.print(bnd.getString("sdp.request.bulk.nochange"));
out.write("</option> ");
 if( ! ( name.equals("STATUSID") || name.equals("SITEID") )  ) { 
out.write("\n        <option value=\"0\"> ");
out.print(bnd.getString("sdp.common.none"));
out.write(" </option> ");
 } 
		
	// Custom-field options are plain objects whose toString serves as value, title and text.
	// Built-in fields use CommonListForm entries, with id as value and name as title and text.
	if(detail.getIsUDF()){
			
				if(optsList!=null)
				{
					for(Object opt : optsList)
					{
					
out.write("<option value=\"");
out.print(xssEncoder.encodeHTMLAttribute(opt.toString()));
out.write("\" title=\'");
out.print(xssEncoder.encodeHTMLAttribute(opt.toString()));
out.write("\'>");
out.print(xssEncoder.encodeHTML(opt.toString()));
out.write("</option>");

					}
				}
			}
			else{
				
				if(optsList!=null){
					for(int opts=0;opts<optsList.size();opts++)
					{
						CommonListForm listForm = (CommonListForm)optsList.get(opts);
					
out.write("<option value=\"");
out.print(xssEncoder.encodeHTMLAttribute(listForm.getId()));
out.write("\" title=\'");
out.print(xssEncoder.encodeHTMLAttribute(listForm.getName()));
out.write("\'>");
out.print(xssEncoder.encodeHTML(listForm.getName()));
out.write("</option>");

					}
				}
			}
			
out.write("\n          </select>");

		}
		else if(type.equals("Date/Time Field") ||type.equals("Date/Time") ) {
			// Date fields: a "-" placeholder is cleared to "". The raw value sits in a hidden
			// input named after the field. The read-only name_Display box beside it is filled by
			// displayClientTime, and the calendar opens through initCalendar.
			String buttonID = name+"_but";
			if (value.equals("-"))
				value = "";
		
out.write("\n          <input type=\"hidden\" value=\"");
out.print(xssEncoder.encodeHTMLAttribute(String.valueOf(value)));
out.write("\" name=\"");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("\" id=\"");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("\"/>\n          <input type=\"text\" readonly=\"true\" class=\"formstyle\" style=\"width:75%\" id=\"");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("_Display\"/>\n          <a href=\"javascript:void(0);\"><img src=\"/images/spacer.gif\" class=\"date\" onClick=\"initCalendar('");
out.print(xssEncoder.encodeJS(name));
out.write("');\" align=\"absmiddle\" hspace=\"0\" vspace=\"3\" border=\"0\"></a>\n          <script>displayClientTime('");
out.print(xssEncoder.encodeJS(name));
out.write("');</script>\n          ");

		} else if (type.equals("Single Line")){
			  // Site search box: the hidden siteID input starts at "-1" (no change), as does the
			  // text box holding the localized no-change label. Both the autocompleter and the
			  // lookup window target the Bulk_SITEID input to write the chosen site.
			  if(name.equals("SITEID")){
			  String defsiteID ="-1";
			  String defsiteName =bnd.getString("sdp.request.bulk.nochange");
  
out.write("\n      <input type=\"hidden\" value=\"");
out.print(defsiteID);
out.write("\" name=\'siteID\' id=\"Bulk_");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("\" >\n      <input type=\'text\' name=\"Bulk_");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("_siteSearch\" id=\'Bulk_");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("_siteSearch\' value=\'");
out.print(defsiteName);
out.write("\' class=\"formstyle\"  style=\"width:75%;\"  autocomplete=\"off\">\n      <div class=\"autocomplete\" id=\"search_site\" style=\"position: absolute; width: 345px; opacity: 0.999999; display: none;\"></div>\n      <script type=\"text/javascript\">\n          new Ajax.Autocompleter(\'Bulk_");
out.print(xssEncoder.encodeJS(name));
out.write("_siteSearch\', \'search_site\', \"/setup/SiteAjax.jsp?action=searchSite&configID=0&SELECTSITE=Bulk_SITEID&SELECTEDSITEID=");
out.print(defsiteID);
out.write("&SELECTEDSITENAME=");
out.print(defsiteName);
out.write("\", {paramName : \'siteName\'},\'Bulk_SITEID\'); // No I18N //NO OUTPUTENCODING\n        </script>\n        <img hspace=\"0\" border=\"0\" align=\"absmiddle\" title=\'");
out.print(bnd.getString("sdp.admin.site.listview.title"));
out.write("\' class=\"siteicon-s\" src=\"/images/spacer.gif\" onclick=\"window.open(\'/SiteLookup.do?configID=0&SELECTSITE=Bulk_SITEID&userConfigID=");
out.print( session.getAttribute("userID"));
out.write("&SELECTEDSITEID=");
out.print(defsiteID);
out.write("&SELECTEDSITENAME=");
out.print(defsiteName);
out.write("\',\'site\', \'width=900,height=500,scrollbars=1\')\"> <!-- NO OUTPUTENCODING -->\n      ");

					}else{ 
						// The length setting must give at least two comma-separated parts. For
						// "x,y", part 0 (x) goes to FIXED plus formName and part 1 (y) to ALLOW
						// plus formName, read by the textLengthCheck validation.
						String fixedLength = WorkOrderUtil.getInstance().getNumericAdditionalFieldLength(udfName,displayName).toString();
						String[] udfAttr = fixedLength.split(",");
					
out.write("\n              <input type=\"hidden\" id=\"FIXED");
out.print(xssEncoder.encodeHTMLAttribute(formName));
out.write("\" value=\"");
out.print(udfAttr[0]);
out.write("\" ></input>  <!-- NO OUTPUTENCODING -->\n              <input type=\"hidden\" id=\"ALLOW");
out.print(xssEncoder.encodeHTMLAttribute(formName));
out.write("\" value=\"");
out.print(udfAttr[1]);
out.write("\" ></input>  <!-- NO OUTPUTENCODING -->\n              <input type=\'text\' name=\"");
out.print(xssEncoder.encodeHTMLAttribute(formName));
out.write("\" class=\"formstyle\"  style=\"width:75%\" validatemethod=\"textLengthCheck\"/>");
 }
		} else if (type.equals("Numeric Field") || type.equals("Numeric")) {
			// Numeric fields use only part 0 of the same setting for FIXED plus formName. The text
			// box validates with isNumeric and shows the custom-field error message on failure.
			String fixedLength = WorkOrderUtil.getInstance().getNumericAdditionalFieldLength(udfName,displayName).toString();
			String[] udfAttr = fixedLength.split(",");
		
out.write("\n          <input type=\"hidden\" id=\"FIXED");
out.print(xssEncoder.encodeHTMLAttribute(formName));
out.write("\" value=\"");
out.print(udfAttr[0]);
out.write("\" ></input> <!-- NO OUTPUTENCODING -->\n          <input type=\'text\' name=\"");
out.print(xssEncoder.encodeHTMLAttribute(formName));
out.write("\" class=\"formstyle\"  style=\"width:75%\" validatemethod=\'isNumeric\' errormsg=\'");
out.print(bnd.getString("sdp.jserror.requestcustomfields"));
out.write("\'>");

		} else if (type.equals("Decimal Field") || type.equals("Decimal")) { 	
			// A real value is parsed as a double and written back through the desk's decimal
			// formatter. For a "-" or blank value the box starts empty. A value that does not
			// parse makes Double.valueOf throw.
			String fieldValueString = "";
			if (value != null && !"-".equals(value.toString()) && !"".equals(value.toString().trim())) {
				String fieldValueStr = value.toString();
				double fieldValueDoub = Double.valueOf(fieldValueStr);
				fieldValueString = ServiceDeskUtil.getInstance().getNumberInDecimalFormat(fieldValueDoub);
			}
		
out.write("<input type=\'text\' name=\"");
out.print(xssEncoder.encodeHTMLAttribute(formName));
out.write("\" class=\"formstyle\"  style=\"width:75%\" validatemethod=\'isDouble\' onkeyup=\"return checkAllowedDouble(this,\'Line\');\" value=\"");
out.print(fieldValueString);
out.write("\" errormsg=\'");
out.print(bnd.getString("sdp.jserror.requestcustomdecimalfields"));
out.write("\'> <!-- NO OUTPUTENCODING -->\n          <br/><span class=\"hide\" id=\"disp_");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("\"></span>");

		}
		else if (type.equals("Multi Line")) {
			
// Multi-line fields start empty; the current value is not prefilled.
out.write("<textarea name=\"");
out.print( xssEncoder.encodeHTMLAttribute(formName));
out.write("\" class=\"formstyle\" style=\"width:75%\"></textarea>");

		} else if(name.equals("PRIORITYID") && type.equals("Not Editable")) {
			
out.write("\n          <div id=\'Priority_Phrase\'>-</div>\n            <input type=\'hidden\' name=\"");
out.print(xssEncoder.encodeHTMLAttribute(name));
out.write("\" style=\"width:85%\" id=\"Bulk_PRIORITYID\"  />\n          ");

		}
		else if(type.equals("Not Editable")){
			
		  }

out.write("\n  ");
// Only the site field gets the help icon. It opens a dialog showing the hidden site_icon_help
// block written after the table.
if(name.equals("SITEID")) {
out.write("\n    <span background=\"/images/wo_view_bg.gif\" class=\"pleft10\" style=\" width: 30px;\">\n          <a onclick=\'showDialog(document.getElementById(\"site_icon_help\").innerHTML, \"closeButton=no, position=relative,closeOnBodyClick=yes\")\' href=\"javascript:void(0)\"><img border=\"0\" class=\"helptool-icon-thumb\" src=\"/images/spacer.gif\"/>\n          </a></span>\n  ");
}
out.write("\n\n      </td>\n      ");
 // The row closes after an odd index, or after a forced close. closeTR is reset so only that one
 // row is cut short.
 if( tempPos % 2 == 1 || closeTR.equals("true")) { 
		closeTR = "false";
	
out.write("</tr>");

	}
		}
}

// Reason section: a single memo text area, Bulk_Reason, with a localized heading and note.
out.write("\n  <tr>\n    <td colspan=\"4\" nowrap=\"nowrap\" class=\"tableHead\">\n      <span class=\"fontBlackBold\"> ");
out.print(bnd.getString("sdp.request.edit.reasonHeading"));
out.write(" </span>\n    </td>\n  </tr>\n  <tr>\n    <td nowrap=\"nowrap\" class=\"fontBlack vtop pt10\" >\n      ");
out.print(bnd.getString("sdp.request.edit.reason"));
out.write("\n\n    </td>\n    <td colspan=\"3\" class=\"pt10\">\n      <table width=\"100%\">\n        <tr>\n          <td valign=\"top\">\n            <textarea name=\"memo\" rows=\"5\" id=\"Bulk_Reason\" cols=\"90%\" styleClass=\"formstyletextarea FullWidth\"  ></textarea>\n          </td>\n        </tr>\n        <tr>\n          <td valign=\"top\" nowrap=\"nowrap\" class=\"fontBlack\">\n            <font color=\"grey\">\n              ");
out.print(bnd.getString("sdp.request.edit.reasonNote"));
// Hidden help content shown by the site help icon. Its header and text are localized through the
// bundle.
out.write("\n            </font>\n          </td>\n        </tr>\n      </table>\n    </td>\n  </tr>\n</table>\n<div class=\"hide\" id=\"site_icon_help\">\n  <table width=\"300\" height=\"200\" cellspacing=\"0\" cellpadding=\"0\" border=\"0\">\n    <tbody><tr>\n      <td class=\"helptool-shadow-tl\">\u00a0</td>\n      <td height=\"50\" class=\"helptool-shadow-tm\">\n        <span class=\"floatright\"><img border=\"0\" align=\"absmiddle\" onclick=\"closeDialog();\" class=\"exit1\" src=\"/images/spacer.gif\"/></span>\n        <img border=\"0\" align=\"absmiddle\" class=\"helptool-icon mtop3\" src=\"/images/spacer.gif\"/>\n        <b>");
out.print(bnd.getString("sdp.requests.bulkedit.site.iconhelp.header"));
out.write("</b>\n      </td>\n      <td class=\"helptool-shadow-tr\">\u00a0</td>\n    </tr>\n    <tr>\n      <td class=\"helptool-shadow-lm\">\u00a0</td>\n      <td valign=\"top\" class=\"helptool-content\">\n        <table width=\"100%\" cellspacing=\"2\" cellpadding=\"2\" border=\"0\">\n          <tbody><tr><td> ");
out.print(bnd.getString("sdp.requests.bulkedit.site.iconhelp.text"));
// priorityEdit is printed without quotes, so "true" becomes a JavaScript boolean here, unlike the
// quoted, encoded copy passed to the parent window earlier. The category and site/group/technician
// population then starts from the Bulk_ selects with -1 (no change) for each.
out.write(" </td></tr></tbody>\n        </table>\n      </td>\n      <td class=\"helptool-shadow-rm\">\u00a0</td>\n    </tr>\n    <tr>\n      <td class=\"helptool-shadow-bl\">\u00a0</td> <td class=\"helptool-shadow-bm\">\u00a0</td> <td class=\"helptool-shadow-br\">\u00a0</td>\n    </tr>\n  </tbody></table>\n</div>\n<script>\n  initPriorityMatrix(impactID, urgencyID, priorityID, ");
out.print(priorityEdit);
out.write(",true);  // NO OUTPUTENCODING\n  invokeCSIPopulation(document.getElementById(\'Bulk_CATEGORYID\'), document.getElementById(\'Bulk_SUBCATEGORYID\'), document.getElementById(\'Bulk_ITEMID\'), -1, -1, -1);\n  invokeSGTPopulation($(\'Bulk_SITEID\'), $(\'Bulk_GROUPID\'), $(\'Bulk_TECHNICIANID\'), \"-1\", \"-1\", \"-1\");\n ");

		// Only with technician availability on, the technician select becomes a select2 widget
		// that shows availability through formatResult, is filtered by filterbyOnline, and enables
		// bulk selection on the checkbox div.
		if(isTechAvailabilityEnabled) {		
	
out.write("\n  jQuery(\"#Bulk_TECHNICIANID\").select2({\n    formatNoMatches: getMessageForKey(\'ae.select2.no.message\'), //No I18N\n    formatResult: formatResult,\n    formatSelection: formatResult,\n    escapeMarkup: function(m) { return m; }\n  });\n  jQuery(\"#Bulk_TECHNICIANID\").removeClass(\'formstyle\'); \n  filterbyOnline(\"#Bulk_TECHNICIANID\");//No I18N\n  incidenttemplate.enableCheckBoxBulkSelect(\'WorkOrder_CheckBox_Div\',\'spot_edit\');//No I18N\n  ");

		}

		
out.write("\n</script>\n");
// Hidden divs holding validation messages, which the client scripts look up by id.
out.write("\n                    </td>\n                  </tr>\n                 <tr>\n                   <td align=\"middle\" class=\"p02102bbtmblu\">\n\t\t   \t\t\t<div id=\'invalidudf\' class=\'hide\'>");
out.print(bnd.getString("sdp.jserror.requestcustomfields"));
out.write("</div>\n            <div id=\'invalidudfdecimal\' class=\'hide\'>");
out.print(bnd.getString("sdp.jserror.requestcustomdecimalfields"));
out.write("</div>\n            <div id=\'invalidudfnumericallowedtext\' class=\'hide\'>");
out.print(bnd.getString("sdp.jserror.requestcustomnumericallowedtext"));
out.write("</div> \n            <div id=\'invalidudfnumericlength\' class=\'hide\'>");
out.print(bnd.getString("sdp.jserror.requestcustomnumericfields.length"));
out.write("</div>     \n            <div id=\'invalidudfnumericlengthandnum\' class=\'hide\'>");
out.print(bnd.getString("sdp.jserror.requestcustomnumericfields.lengthandnum"));
out.write("</div>   \n            <div id=\'invalidudfdecimallimit\' class=\"hide\">");
out.print(bnd.getString("sdp.jserror.requestcustomdecimallimit"));
// FROM=INLINE and the parentView value are posted with the form, parentView encoded for an HTML
// attribute.
out.write("</div>  \n\t\t   \t\t\t<input type=\"hidden\" value=\"INLINE\" name=\"FROM\"/>\n            <input type=\"hidden\" name=\"parentView\" id=\"parentView\" value=\"");
out.print(xssEncoder.encodeHTMLAttribute(parentView));
out.write("\"/>\n\t\t\t\t\t ");
// Save, then cancel. Either helper returning true leaves the form helper at once.
if (_jspx_meth_html_submit_0(_jspx_th_html_form_0, _jspx_page_context, bnd))
            return true;
out.write("\n\t\t\t\t\t ");
if (_jspx_meth_html_button_0(_jspx_th_html_form_0, _jspx_page_context, bnd))
            return true;
out.write("\n                   </td>\n                 </tr>\n                 <tr>\n                   <td class=\"headligreenBg\" >&nbsp; </td>\n                 </tr>\n               </table>\n              ");
          // The body repeats only while the form tag asks for EVAL_BODY_AGAIN. Any other answer
          // leaves the loop after one pass.
          int evalDoAfterBody = _jspx_th_html_form_0.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      // SKIP_PAGE from the form's end tag is passed up as true, so _jspService stops writing.
      if (_jspx_th_html_form_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return true;
      }
      _jspx_tagPool_html_form_action.reuse(_jspx_th_html_form_0);
      _jspx_th_html_form_0_reused = true;
    } finally {
      org.apache.jasper.runtime.JspRuntimeLibrary.releaseTag(_jspx_th_html_form_0, _jsp_getInstanceManager(), _jspx_th_html_form_0_reused);
    }
    return false;
  }

  /**
   * Writes the localized "select" text into the hidden #select div. Its parent is set to the
   * enclosing form tag, not null, because it sits inside the form body.
   */
  private boolean _jspx_meth_bean_message_3(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable
  {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_3 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key.get(org.apache.struts.taglib.bean.MessageTag.class);
    boolean _jspx_th_bean_message_3_reused = false;
    try {
      _jspx_th_bean_message_3.setPageContext(_jspx_page_context);
      _jspx_th_bean_message_3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_form_0);
      _jspx_th_bean_message_3.setKey("sdp.common.select");
      int _jspx_eval_bean_message_3 = _jspx_th_bean_message_3.doStartTag();
      if (_jspx_th_bean_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return true;
      }
      _jspx_tagPool_bean_message_key.reuse(_jspx_th_bean_message_3);
      _jspx_th_bean_message_3_reused = true;
    } finally {
      org.apache.jasper.runtime.JspRuntimeLibrary.releaseTag(_jspx_th_bean_message_3, _jsp_getInstanceManager(), _jspx_th_bean_message_3_reused);
    }
    return false;
  }

  /**
   * Writes the assignment error text into the hidden #jserror div, with the form tag as parent.
   */
  private boolean _jspx_meth_bean_message_4(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable
  {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_4 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key.get(org.apache.struts.taglib.bean.MessageTag.class);
    boolean _jspx_th_bean_message_4_reused = false;
    try {
      _jspx_th_bean_message_4.setPageContext(_jspx_page_context);
      _jspx_th_bean_message_4.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_form_0);
      _jspx_th_bean_message_4.setKey("sdp.requests.assign.jserror");
      int _jspx_eval_bean_message_4 = _jspx_th_bean_message_4.doStartTag();
      if (_jspx_th_bean_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return true;
      }
      _jspx_tagPool_bean_message_key.reuse(_jspx_th_bean_message_4);
      _jspx_th_bean_message_4_reused = true;
    } finally {
      org.apache.jasper.runtime.JspRuntimeLibrary.releaseTag(_jspx_th_bean_message_4, _jsp_getInstanceManager(), _jspx_th_bean_message_4_reused);
    }
    return false;
  }

  /**
   * Save button submitting the bulkUpdateButton property. Its onclick returns the result of
   * checkForBulkEditCheck(), so a false result in the browser cancels the submit. The label comes
   * from the bundle, the title from a resource key.
   */
  private boolean _jspx_meth_html_submit_0(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context, SDResourceBundle bnd)
          throws Throwable
  {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  html:submit
    org.apache.struts.taglib.html.SubmitTag _jspx_th_html_submit_0 = (org.apache.struts.taglib.html.SubmitTag) _jspx_tagPool_html_submit_value_titleKey_styleClass_style_property_onclick.get(org.apache.struts.taglib.html.SubmitTag.class);
    boolean _jspx_th_html_submit_0_reused = false;
    try {
      _jspx_th_html_submit_0.setPageContext(_jspx_page_context);
      _jspx_th_html_submit_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_form_0);
      _jspx_th_html_submit_0.setProperty("bulkUpdateButton");
      _jspx_th_html_submit_0.setTitleKey("sdp.common.update");
      _jspx_th_html_submit_0.setOnclick("javascript:return checkForBulkEditCheck();");
      _jspx_th_html_submit_0.setStyle("width: auto;");
      _jspx_th_html_submit_0.setValue(bnd.getString("sdp.common.save"));
      _jspx_th_html_submit_0.setStyleClass("formStylebuttonAct mr10");
      int _jspx_eval_html_submit_0 = _jspx_th_html_submit_0.doStartTag();
      if (_jspx_eval_html_submit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        // For a buffered body, output is sent to a BodyContent the tag owns. popBody must run
        // before doEndTag so the page writer is restored for the text that follows.
        if (_jspx_eval_html_submit_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = _jspx_page_context.pushBody();
          _jspx_th_html_submit_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
          _jspx_th_html_submit_0.doInitBody();
        }
        do {
          out.write("\n                     ");
          int evalDoAfterBody = _jspx_th_html_submit_0.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
        if (_jspx_eval_html_submit_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = _jspx_page_context.popBody();
        }
      }
      if (_jspx_th_html_submit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return true;
      }
      _jspx_tagPool_html_submit_value_titleKey_styleClass_style_property_onclick.reuse(_jspx_th_html_submit_0);
      _jspx_th_html_submit_0_reused = true;
    } finally {
      org.apache.jasper.runtime.JspRuntimeLibrary.releaseTag(_jspx_th_html_submit_0, _jsp_getInstanceManager(), _jspx_th_html_submit_0_reused);
    }
    return false;
  }

  /**
   * Cancel button with the property "cancel". It only closes the popup window in the browser and
   * submits nothing. Body handling is the same as for the save button.
   */
  private boolean _jspx_meth_html_button_0(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context, SDResourceBundle bnd)
          throws Throwable
  {
    javax.servlet.jsp.PageContext pageContext = _jspx_page_context;
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  html:button
    org.apache.struts.taglib.html.ButtonTag _jspx_th_html_button_0 = (org.apache.struts.taglib.html.ButtonTag) _jspx_tagPool_html_button_value_titleKey_styleClass_style_property_onclick.get(org.apache.struts.taglib.html.ButtonTag.class);
    boolean _jspx_th_html_button_0_reused = false;
    try {
      _jspx_th_html_button_0.setPageContext(_jspx_page_context);
      _jspx_th_html_button_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_form_0);
      _jspx_th_html_button_0.setProperty("cancel");
      _jspx_th_html_button_0.setTitleKey("sdp.common.cancel");
      _jspx_th_html_button_0.setStyle("width: auto;");
      _jspx_th_html_button_0.setValue(bnd.getString("sdp.common.cancel"));
      _jspx_th_html_button_0.setStyleClass("formStylebuttonAct");
      _jspx_th_html_button_0.setOnclick("javascript: window.close()");
      int _jspx_eval_html_button_0 = _jspx_th_html_button_0.doStartTag();
      if (_jspx_eval_html_button_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        if (_jspx_eval_html_button_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = _jspx_page_context.pushBody();
          _jspx_th_html_button_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
          _jspx_th_html_button_0.doInitBody();
        }
        do {
          out.write("\n                     ");
          int evalDoAfterBody = _jspx_th_html_button_0.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
        if (_jspx_eval_html_button_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = _jspx_page_context.popBody();
        }
      }
      if (_jspx_th_html_button_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return true;
      }
      _jspx_tagPool_html_button_value_titleKey_styleClass_style_property_onclick.reuse(_jspx_th_html_button_0);
      _jspx_th_html_button_0_reused = true;
    } finally {
      org.apache.jasper.runtime.JspRuntimeLibrary.releaseTag(_jspx_th_html_button_0, _jsp_getInstanceManager(), _jspx_th_html_button_0_reused);
    }
    return false;
  }
}
