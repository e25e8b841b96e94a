<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><title>SESP AST web portal - Area progress</title></head>
<body>
<h1>Area progress</h1>
<table>
<tr><td>aid</td><td><s:property value="#request.aid"/></td></tr>
<tr><td>aname</td><td><s:property value="#request.aname"/></td></tr>
<tr><td>dateInterval</td><td><s:property value="#request.dateInterval"/></td></tr>
<tr><td>dateFrom</td><td><s:property value="#request.dateFrom"/></td></tr>
<tr><td>dateTo</td><td><s:property value="#request.dateTo"/></td></tr>
<tr><td>domain</td><td><s:property value="#request.domain"/></td></tr>
<tr><td>areaType</td><td><s:property value="#request.areaType"/></td></tr>
<tr><td>workOrderType</td><td><s:property value="#request.workOrderType"/></td></tr>
<tr><td>unplanned</td><td><s:property value="#request.unplanned"/></td></tr>
</table>
</body>
</html>
