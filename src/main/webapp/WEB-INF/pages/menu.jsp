<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>SESP AST web portal - Menu</title></head>
<body>
<h1>Menu</h1>
<p>Logged in as ${sessionScope.username}</p>
<ul>
    <li><a href="searchResults.action">Search</a></li>
    <li><a href="consumptionReports.action">Consumption reports</a></li>
    <li><a href="alarmManagementReports.action">Alarm management reports</a></li>
    <li><a href="alertManagementReports.action">Alert management reports</a></li>
    <li><a href="stockMgmt.action">Stock management</a></li>
    <li><a href="workOrderProgress.action">Work order progress</a></li>
    <li><a href="areaProgress.action">Area progress</a></li>
    <li><a href="analyzeFieldWorkEfficiency.action">Field work efficiency</a></li>
    <li><a href="anlyzeWorkOrder.action">Work order analysis</a></li>
    <li><a href="timeReservationCallList.action">Time reservation call list</a></li>
    <li><a href="resourceProjection.action">Resource projection</a></li>
    <li><a href="systemUtilizationDashboard.action">System utilization dashboard</a></li>
</ul>
</body>
</html>
