<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><title>SESP AST web portal - Work order progress</title></head>
<body>
<h1>Work order progress</h1>
<table>
<tr><td>MAP_SERVER_URL</td><td><s:property value="#session.MAP_SERVER_URL"/></td></tr>
</table>
</body>
</html>
