<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><title>SESP AST web portal - System utilization dashboard</title></head>
<body>
<h1>System utilization dashboard</h1>
<table>
<tr><td>refreshInterval</td><td><s:property value="#request.refreshInterval"/></td></tr>
</table>
</body>
</html>
