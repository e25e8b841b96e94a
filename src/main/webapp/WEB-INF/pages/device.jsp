<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><title>SESP AST web portal - Device</title></head>
<body>
<h1>Device</h1>
<table>
<tr><td>id</td><td><s:property value="#request.id"/></td></tr>
</table>
</body>
</html>
