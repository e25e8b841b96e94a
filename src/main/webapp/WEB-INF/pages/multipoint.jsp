<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><title>SESP AST web portal - Multipoint</title></head>
<body>
<h1>Multipoint</h1>
<table>
<tr><td>multipointId</td><td><s:property value="#request.multipointId"/></td></tr>
</table>
</body>
</html>
