<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>SESP AST web portal - Work order analysis</title></head>
<body>
<h1>Work order analysis</h1>
</body>
</html>
