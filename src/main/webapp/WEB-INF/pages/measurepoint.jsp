<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><title>SESP AST web portal - Measure point</title></head>
<body>
<h1>Measure point</h1>
<table>
<tr><td>mepId</td><td><s:property value="#request.mepId"/></td></tr>
</table>
</body>
</html>
